/*
 * Displays a bundled privacy-policy HTML page in a WebView with enlarged text, behind a back
 * button. It also creates a Google banner whose failure callback loads a Facebook banner and adds
 * it to the layout's banner container instead.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.app.NavUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;

public class Privacy_Policy extends Activity {
	  WebView mWebView;
	  ImageButton back;
  com.google.android.gms.ads.AdView adview, adview_google;
	  AdView adView,adView_fb;
	  AdRequestHandler adhandler;

	  @SuppressLint("NewApi")
	@Override
	  public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 getWindow().addFlags(WindowManager. LayoutParams.FLAG_FULLSCREEN);

		 setContentView(R.layout.privacy);
		 adhandler = new AdRequestHandler(this);
		 // Declared final so the anonymous ad listener can add the fallback banner to it.
		 final LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		 adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
		 adview_google.setAdUnitId(getString(R.string.khmerbanner));
		  adview_google.setAdListener(new AdListener()
		  {
	     @Override
	     public void onAdLoaded()
	     {
	        showToast("Ad loaded.");
	     }
	     @Override
	     public void onAdFailedToLoad(int i)
	     {
	         // Fall back to a Facebook banner when the Google ad fails
	         adView_fb = new AdView(getApplicationContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
	    	 // The Facebook banner is created only inside the failure callback, so each failed
	    	 // Google load adds another banner view to the container.
	    	 adView_fb.loadAd();
	    	 adContainer.addView(adView_fb);
	         showToast(String.format("Ad failed to load with error code %d.", i));

	     }
         @Override
         public void onAdOpened()
         {
             showToast("Ad opened.");
         }

         @Override
         public void onAdClosed()
         {
             showToast("Ad closed.");
         }

         @Override
         public void onAdLeftApplication()
         {
             showToast("Ad left application.");
         }

         private void showToast(String message)
         {
         }
     });
		  
		 back= (ImageButton)findViewById(R.id.backpressbtn);  
		 back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});


		  mWebView = (WebView) findViewById(R.id.webView1);
		  // Sets the page's starting zoom to 100 percent.
		  mWebView.setInitialScale(100);

		  WebSettings webSettings = mWebView.getSettings();
		  webSettings.setJavaScriptEnabled(true);
		  // Text zoom is raised by 70 points from its current value, e.g. the default 100 becomes
		  // 170 percent.
		  int text_size = webSettings.getTextZoom();
		  text_size +=70;
		  webSettings.setTextZoom(text_size);
		  // The page is read from the app's assets folder; JavaScript was enabled above for it.
		  mWebView.loadUrl("file:///android_asset/privay-policy1.html");
	   }
	  @Override
	  public void onBackPressed() {
		 super.onBackPressed();
	      finish();
	  }
	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
		  // Respond to the action bar's Up/Home button
		  switch (item.getItemId()) {
		  // Up/Home returns to the parent activity declared for this one and consumes the event.
		  case android.R.id.home:
			 NavUtils.navigateUpFromSameTask(this);
			 return true;
		  }
		  return super.onOptionsItemSelected(item);
	   }

	   @Override
	   public void onStart() {
		  super.onStart();
	   }

	   @Override
	   public void onStop() {
		  super.onStop();
	   }
	}
