/*
 * Walks the user through turning on this app's keyboard in two steps: enabling it in the system
 * input settings, then choosing it as the current input method. onCreate and onWindowFocusChanged
 * both read the system state into isKeyboardEnabled and isKeyboardSet and restyle the two buttons
 * from it; the activity returns RESULT_OK and finishes once both are true. A polling
 * InputMethodChangedReceiver runs on the shared GujaratiUtils.timer while the user is in settings
 * and is cancelled in several lifecycle callbacks. onStop posts a reminder notification when the
 * keyboard is enabled but not selected. An AdMob banner, with a Facebook banner as fallback, and
 * an optional native ad are shown alongside.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Timer;

public class SetKeypadKeyBoardActivityGreen extends Activity {

    TextView txtTitle,txtSubtitle;
    TextView txtenable,txtswitch;
    ImageButton btnEnableKeyboard, btnSwitchKeyboard;
    /**
     * Cached system state, refreshed in onCreate and onWindowFocusChanged; onStop reads the last
     * cached values to decide whether to notify.
     */
    boolean isKeyboardEnabled, isKeyboardSet;
    /**
     * Polling task. It is passed to Timer.scheduleAtFixedRate, so it is a TimerTask, and each
     * instance can be scheduled at most once.
     */
    InputMethodChangedReceiver imchange;

    com.google.android.gms.ads.AdView adview_google;
    com.facebook.ads.AdView adView_fb;
    String intrestialid;
    private UnifiedNativeAd nativeAd ;
    UnifiedNativeAdView adView_native;
    FrameLayout native_adcontainer;
    /**
     * Starts true; set to false by any native ad load failure and never set back in this class, so
     * native ads loaded after a failure are not attached.
     */
    public boolean adloaded=true;
    AdRequestHandler adhandler;

    /**
     * Must run after adview_google exists and has its unit id; onCreate calls it only after adding
     * the view to banner_container.
     */
    private void loadBanner() {
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.

        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adview_google.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        adview_google.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Stops the poller, then releases every ad object that was created; each null check covers ads
     * that were never built.
     */
    @Override
    protected void onDestroy() {
        try {
            if (imchange != null) {
                imchange.cancel();
            }
        }catch (Exception e){}
        if (nativeAd != null)
            nativeAd.destroy();
        if (adview_google != null)
            adview_google.destroy();
        if (adView_fb != null)
            adView_fb.destroy();
        System.gc();
        super.onDestroy();
    }

    /**
     * Initializes the ads SDK and requests one native ad. The loaded callback swaps it into
     * native_container, and a failure only clears adloaded.
     */
    public void shownative_ad() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.admob_native_id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Only one native ad is kept: the previous one is destroyed before the field is
                // replaced, and onDestroy releases the last.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.native_container);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativeview11, null);
                populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                // The container is emptied even when adloaded is false, so after a failure a newly
                // loaded ad removes the old one and shows nothing.
                frameLayout.removeAllViews();
                if (adloaded) {
                    frameLayout.addView(unifiedNativeAdView);
                }

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adloaded = false;
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Registers each asset view with the ad view, fills it from the ad, and hides any optional
     * asset the ad lacks.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline=(TextView)adView.findViewById(R.id.ad_headline);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        TextView advert=(TextView)adView.findViewById(R.id.ad_advertiser);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled, so the ad is bound to a
        // fully populated view.
        adView.setNativeAd(nativeAd);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_keypad_keyboard_);
        // Created here but not scheduled; only the enable button schedules a receiver on the
        // timer.
        imchange = new InputMethodChangedReceiver(getApplicationContext(), true);
        btnEnableKeyboard = (ImageButton) findViewById(R.id.btnEnableKeyboard);
        btnSwitchKeyboard = (ImageButton) findViewById(R.id.btnSetKeyboard);

        txtTitle = (TextView) findViewById(R.id.textView2);
        txtSubtitle = (TextView) findViewById(R.id.textView3);
        txtenable = (TextView) findViewById(R.id.txt_enable);
        txtswitch = (TextView) findViewById(R.id.txt_switch);

        // Must follow the findViewById calls above, because it sets typefaces on those text views.
        ApplyFont();
        LinearLayout listLayout=(LinearLayout)findViewById(R.id.banner_container);
        // The AdMob banner is added to banner_container before it loads. If it fails, a Facebook
        // banner is appended to the same container, after the AdMob view; a later failure adds none.
        adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
        // The unit id is set before the view is added and loaded; an AdMob ad view cannot load
        // without it.
        adview_google.setAdUnitId(getString(R.string.khmerbanner));
        adview_google.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                showToast("Ad loaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a Facebook banner when the AdMob banner fails, once
                if (adView_fb != null)
                    return;
                adView_fb= new AdView(getApplicationContext(), getResources().getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView_fb.loadAd();
                listLayout.addView(adView_fb);
                showToast(String.format("Ad failed to load with error code %d.", errorCode));
            }

            @Override
            public void onAdOpened() {
                showToast("Ad opened.");
            }

            @Override
            public void onAdClosed() {
                showToast("Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                showToast("Ad left application.");
            }

            private void showToast(String message) {
            }
        });
        listLayout.addView(adview_google);
        loadBanner();


        // These two reads decide the initial styling and which buttons accept clicks.
        isKeyboardEnabled = KeyboardIsEnabled();
        isKeyboardSet = KeyboardIsSet();

        // Enabled: the enable step is shown as done, with pressed background and the other label
        // color, and the switch step as pending. Not enabled: the reverse.
        if (isKeyboardEnabled) {
            txtenable.setTextColor(Color.parseColor("#CCCCCC"));
            txtswitch.setTextColor(Color.parseColor("#363f46"));
            btnEnableKeyboard.setBackgroundResource(R.drawable.enablekeyboard_press);
            btnSwitchKeyboard.setBackgroundResource(R.drawable.switchkeyboard_unpress);
        } else {
            txtenable.setTextColor(Color.parseColor("#363f46"));
            txtswitch.setTextColor(Color.parseColor("#CCCCCC"));
            btnEnableKeyboard.setBackgroundResource(R.drawable.enablekeyboard_unpress);
            btnSwitchKeyboard.setBackgroundResource(R.drawable.switchkeyboard_press);
        }

        // The enable button can be clicked only while the keyboard is still disabled.
        btnEnableKeyboard.setEnabled(!isKeyboardEnabled);

        // When disabled, the switch button works only if the keyboard is already the default. When
        // enabled, it is turned off here, and onWindowFocusChanged later turns it on if the
        // keyboard is still not selected.
        if (!isKeyboardEnabled)
            btnSwitchKeyboard.setEnabled(isKeyboardSet);
        else {
            btnSwitchKeyboard.setEnabled(!isKeyboardEnabled);
        }
        btnEnableKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivityForResult(intent, 7);
                // Restart the timer that polls for input method changes
                GujaratiUtils.timer.cancel();
                // A cancelled Timer rejects new tasks, and a TimerTask cannot be rescheduled, so
                // both are rebuilt. The first poll runs 500 ms after the click, then one runs
                // every 500 ms.
                GujaratiUtils.timer = new Timer();
                if (imchange != null)
                    imchange.cancel();
                imchange = new InputMethodChangedReceiver(getApplicationContext(), true);
                GujaratiUtils.timer.scheduleAtFixedRate(imchange, 500, 500);
            }
        });

        // Opens the system keyboard picker; the later focus change detects whether this keyboard
        // was chosen.
        btnSwitchKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                } else {
                    Toast.makeText(SetKeypadKeyBoardActivityGreen.this, "Error", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void ApplyFont() {
        Typeface fontheader = Typeface.createFromAsset(getAssets(), "book.otf");
        Typeface fontbtn = Typeface.createFromAsset(getAssets(), "heavy.otf");
        Typeface font = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        txtTitle.setTypeface(fontheader);
        txtSubtitle.setTypeface(fontbtn);
        txtenable.setTypeface(font);
        txtswitch.setTypeface(font);
    }

    /**
     * Checks the string form of the enabled input method list for this app's package name, so it
     * is true when any enabled entry's text contains that name.
     */
    private boolean KeyboardIsEnabled() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledImes = imeManager.getEnabledInputMethodList();
        // Check whether this application's input method
        // is in the list of enabled input methods
        return enabledImes.toString().contains(getApplicationContext().getPackageName());
    }

    /**
     * Reads the system default input method id and compares it with the GujaratiKeypad component;
     * a string that does not parse gives null, so equals returns false.
     */
    private boolean KeyboardIsSet() {
        String enabledId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName cn = ComponentName.unflattenFromString(enabledId);
        ComponentName cn2 = new ComponentName(getApplicationContext(), GujaratiKeypad.class);
        return cn2.equals(cn);
    }

    /**
     * Runs whenever focus returns, for example after the settings screen or the picker closes, so
     * each step is re-checked with no explicit callback.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Once enabled, the poller is no longer needed and is cancelled; exceptions from
        // cancelling are ignored.
        isKeyboardEnabled = KeyboardIsEnabled();
        if (isKeyboardEnabled) {
            try {
                if (imchange != null)
                    imchange.cancel();
            }catch (Exception e){}
        }
        if (isKeyboardEnabled) {

            txtenable.setTextColor(Color.parseColor("#CCCCCC"));
            txtswitch.setTextColor(Color.parseColor("#363f46"));
            btnEnableKeyboard.setBackgroundResource(R.drawable.enablekeyboard_press);
            btnSwitchKeyboard.setBackgroundResource(R.drawable.switchkeyboard_unpress);
        } else {

            txtenable.setTextColor(Color.parseColor("#363f46"));
            txtswitch.setTextColor(Color.parseColor("#CCCCCC"));
            btnEnableKeyboard.setBackgroundResource(R.drawable.enablekeyboard_unpress);
            btnSwitchKeyboard.setBackgroundResource(R.drawable.switchkeyboard_press);
        }

        isKeyboardSet = KeyboardIsSet();
        // Three outcomes: not enabled only re-enables the enable button; enabled but not selected
        // disables enable and enables switch; both true ends the flow with RESULT_OK.
        if (!isKeyboardEnabled) {
            btnEnableKeyboard.setEnabled(!isKeyboardEnabled);
            return;
        } else if (isKeyboardEnabled && !isKeyboardSet) {
            btnEnableKeyboard.setEnabled(!isKeyboardEnabled);
            btnSwitchKeyboard.setEnabled(!isKeyboardSet);
            return;
        } else if (isKeyboardEnabled && isKeyboardSet) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Cancels the poller before leaving so it does not keep running on the shared timer.
     */
    @Override
    public void onBackPressed() {
        try{
        if (imchange != null) {
            imchange.cancel();
        }}catch(Exception e){}
        finish();
        super.onBackPressed();
    }

    /**
     * TimerTask.cancel returns false when the receiver was never scheduled or is already
     * cancelled; only then is it replaced with a new, unscheduled one.
     */
    @Override
    protected void onResume() {
        if (!imchange.cancel()) {
            imchange = new InputMethodChangedReceiver(getApplicationContext(), true);
        }

        super.onResume();
    }

    /**
     * Posts the reminder only for the enabled-but-not-selected state and otherwise cancels it;
     * both use the same NOTIFICATION_ID, and all exceptions here are ignored.
     */
    @Override
    protected void onStop() {
        try {
            GujaratiUtils.getCurrentProcess(getApplicationContext());
            if (isKeyboardEnabled && !isKeyboardSet)
                sendNotification();
            else {
                NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.cancel(GujaratiUtils.NOTIFICATION_ID);
            }
        }catch (Exception e){}
        super.onStop();
    }

    /**
     * Builds an auto-cancelling notification that reopens SplashScreen when tapped, then vibrates
     * for 400 ms. Because it reuses NOTIFICATION_ID, a repeated call replaces the earlier notice
     * and does not add a new one.
     */
    public void sendNotification()
    {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);

        Intent resultIntent = new Intent(getApplicationContext(), SplashScreen.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_launcher));
        mBuilder.setContentTitle("Set Input Method");
        mBuilder.setContentText("you did not set input method of this keyboard");
        mBuilder.setSubText("Tap to set it now.");
        mBuilder.setAutoCancel(true);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Will display the notification in the notification bar
        mNotifyMgr.notify(GujaratiUtils.NOTIFICATION_ID, notification);
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(400);
    }
}
