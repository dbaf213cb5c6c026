package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.content.Context;

/**
 * Shows an interstitial before a step and then calls the step back; with no ad loaded the step
 * is called at once.
 */
public class AdGoogle {
	private static AdGoogle instance;
	private AdRequestHandler handler;

	public interface MyCallback {
		void callbackCall();
	}

	public static AdGoogle getInstance() {
		if (instance == null)
			instance = new AdGoogle();
		return instance;
	}

	public void showInterDialog(Context context, Activity activity, final MyCallback callback) {
		if (handler == null) {
			handler = new AdRequestHandler(activity);
			handler.requestIntrestial_handler(activity.getApplicationContext());
		}
		handler.showInterstitial(new Runnable() {
			@Override
			public void run() {
				callback.callbackCall();
			}
		});
	}
}
