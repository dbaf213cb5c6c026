/*
 * Shows a full-screen splash, starts an interstitial request through Adhandler, and then schedules
 * a move to StartingActivity: after 8 s when a network is connected, after 2 s otherwise. Both
 * delayed moves happen only while Utils.adshow is true. The online one is also skipped once
 * Adhandler.interstitialLoaded is set. Pending moves sit on the static handler and are dropped in
 * onDestroy.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.my.stylsihtext.fencyart.fencyfont.fencytext.Utils;

public class SplashScreen extends Activity
{
    /**
     * Online delay in milliseconds, 8000 ms, which gives the interstitial time to load before the
     * fallback move.
     */
    private static int SPLASH_TIME_OUT = 8000;

    UnifiedNativeAd nativeAd;
    AdLoader adLoader;
    Context context;
    public static Handler handler;
    public static Adhandler adhandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.spash_screen);

        context=getApplicationContext();
        // Static, so each new splash replaces the handler, and onDestroy clears whichever handler
        // is current.
        handler = new Handler();
        adhandler=new Adhandler(context,SplashScreen.this);
        adhandler.requestIntrestial_handler(context);
        if(isNetworkAvailable()) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    // Only move on if no interstitial was loaded in the meantime
                    if (Utils.adshow) {
                        if (!(Adhandler.interstitialLoaded)) {
                            Intent i = new Intent(SplashScreen.this, StartingActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }, SPLASH_TIME_OUT);

        }
        else
        {
            // Offline no ad can load, so only the shorter 2000 ms wait and the adshow flag gate
            // the move.
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (Utils.adshow) {

                        Intent i = new Intent(SplashScreen.this, StartingActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }, 2000);
        }
    }

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

   @Override
   protected void onResume() {
       super.onResume();
   }

   // Leaving the splash before its delay ends cancels the move on.
   @Override
   protected void onDestroy() {
       handler.removeCallbacksAndMessages(null);
       super.onDestroy();
   }




}
