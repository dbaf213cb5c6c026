package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests one interstitial and shows it when asked. interstitialLoaded tells whether one is
 * loaded and waiting; with no ad every flow goes on at once.
 */
public class AdRequestHandler {
	public static boolean interstitialLoaded = false;
	InterstitialAd interstitial;
	Runnable afterAd;

	public AdRequestHandler(Activity activity) {
	}

	public AdRequestHandler(Context context, Activity activity) {
	}

	public void requestIntrestial_handler(Context context) {
		interstitialLoaded = false;
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getString(R.string.khmerinterestial));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				interstitialLoaded = false;
			}

			@Override
			public void onAdClosed() {
				interstitialLoaded = false;
				if (afterAd != null)
					afterAd.run();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showInterstitial() {
		showInterstitial(null);
	}

	/**
	 * Shows the loaded interstitial and runs afterAd once it is closed; with none loaded, afterAd
	 * runs at once.
	 */
	public void showInterstitial(Runnable afterAd) {
		if (interstitial != null && interstitial.isLoaded()) {
			this.afterAd = afterAd;
			interstitial.show();
		} else if (afterAd != null) {
			afterAd.run();
		}
	}
}
