/*
 * Shows a scrolling list of font entries with a banner ad above it. onCreate builds a Google
 * adaptive banner, adds it to the banner container and starts loading it. If that load fails, the
 * listener adds a Facebook banner to the same container, and does so only once. onCreate then
 * wires the title font, the back and preview buttons and the list, and fills the list through
 * FontAdapter. onDestroy releases whichever banner views were created, and openPopupMenu builds a
 * separate share/rate/more popup that needs the title typeface loaded during onCreate.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.tech.lang.keyboard.gujaratikeyboard.adapter.FontAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class FontActivity extends Activity {

    /**
     * Ten entries, each GujaratiUtils.fontname; onCreate copies them into an ArrayList, so the
     * list shows one row per entry.
     */
    String[] fontStyles = {
            GujaratiUtils.fontname, GujaratiUtils.fontname, GujaratiUtils.fontname, GujaratiUtils.fontname,
            GujaratiUtils.fontname, GujaratiUtils.fontname, GujaratiUtils.fontname, GujaratiUtils.fontname,
            GujaratiUtils.fontname, GujaratiUtils.fontname};
    String[] arr = {"Preview", "Tell your friend", "Rate Us"};
    FontAdapter adp;

    ImageButton back;
    ListView list;
    Typeface titlestyle;
    ImageButton more;
    AdView adView;
    com.google.android.gms.ads.AdView adview;
    PopupWindow pwindow;
    String intrestialid;
    AdRequestHandler adhandler;

    /**
     * Created in onCreate and sized by getAdSize before loading.
     */
    com.google.android.gms.ads.AdView adview_google;
    /**
     * Stays null until the Google banner first fails; the failure callback uses that null as its
     * only-once test, and onDestroy checks it before destroying.
     */
    AdView adView_fb;

    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID to
        // get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this
        // device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();

        // The adaptive size depends on the screen width, so the ad view must be sized before
        // loadAd is called.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adview_google.setAdSize(adSize);

        // Start loading the ad in the background.
        adview_google.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent pixels, truncating toward zero; for
        // example 1080 px at density 2.75 gives 392.7, so adWidth is 392.
        int adWidth = (int) (widthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Either banner may be absent, the Facebook one in particular when the Google ad loaded,
        // so each is destroyed only if it was created.
        if (adview_google != null)
            adview_google.destroy();
        if (adView_fb != null)
            adView_fb.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        //banner
        adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
        adview_google.setAdUnitId(getString(R.string.khmerbanner));

        adview_google.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showToast("Ad loaded.");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook banner when the Google ad fails; a later failure adds none.
                if (adView_fb != null)
                    return;
                // Built with the application context and a fixed 50 dp height, loaded, then
                // appended after the Google view in the same LinearLayout; the Google view is not
                // removed.
                adView_fb = new AdView(getApplicationContext(), getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView_fb.loadAd();
                adContainer.addView(adView_fb);
                showToast(String.format("Ad failed to load with error code %d.",
                        errorCode));
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                showToast("Ad opened.");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                showToast("Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                showToast("Ad left application.");
            }

            private void showToast(String message) {
            }
        });
        // Added before loading so the view is already in the layout when the ad arrives; the same
        // container is where the failure callback appends the fallback.
        adContainer.addView(adview_google);
        loadBanner();

        // Must run before setAdapter because it assigns list, and before any openPopupMenu call
        // because it loads titlestyle.
        FindViewByID();

        ArrayList<String> fontlist = new ArrayList<>(Arrays.asList(fontStyles));

        adp = new FontAdapter(getApplicationContext(), fontlist);

        list.setAdapter(adp);

    }

    // back button press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    // set title font and find views by id
    private void FindViewByID() {

        // Kept in a field so openPopupMenu can reuse it for its three labels.
        titlestyle = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        TextView te = findViewById(R.id.textView1);
        te.setTypeface(titlestyle);

        back = findViewById(R.id.backpressbtn);
        more = findViewById(R.id.btnpreview);
        list = findViewById(R.id.fontlist);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The btnpreview button opens MoreActivity on top of this screen.
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(FontActivity.this, MoreActivity.class);
                startActivity(in);
            }
        });
    }

    /**
     * Inflates pop_window, applies titlestyle to its three labels and gives each row its own
     * action: llSetting shares the app, llRate opens rating, llMore opens the developer account,
     * and every row dismisses the popup after acting. Each call creates a new PopupWindow and
     * overwrites pwindow.
     */
    @SuppressLint("NewApi")
    public void openPopupMenu(Context context, ImageButton iv) {

        pwindow = new PopupWindow(this);
        // A non-null background is what lets PopupWindow dismiss on outside touches on older
        // Android releases.
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        View customView = getLayoutInflater().inflate(R.layout.pop_window, null);

        TextView tv1 = customView.findViewById(R.id.textView1);
        TextView tv2 = customView.findViewById(R.id.textView2);
        TextView tv3 = customView.findViewById(R.id.textView3);

        tv1.setTypeface(titlestyle);
        tv2.setTypeface(titlestyle);
        tv3.setTypeface(titlestyle);

        pwindow.setContentView(customView);

        LinearLayout llSetting = customView.findViewById(R.id.llSetting);
        LinearLayout llRate = customView.findViewById(R.id.llRate);
        LinearLayout llMore = customView.findViewById(R.id.llMore);

        llSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppDataClass.doShare(getApplicationContext());
                pwindow.dismiss();
            }
        });

        llRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppDataClass.doRate(getApplicationContext());
                pwindow.dismiss();

            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppDataClass.OpenDevloperAccount(getApplicationContext());
                pwindow.dismiss();

            }
        });

        // Focusable plus outside-touchable lets a back press or a tap outside close the popup.
        pwindow.setFocusable(true);
        pwindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwindow.setOutsideTouchable(true);

        // Anchored below the tapped button iv, shifted by the fixed x and y offsets with the given
        // gravity.
        pwindow.showAsDropDown(iv, 51, 20, 20);
    }

}
