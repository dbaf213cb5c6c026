package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.content.Context;

/**
 * The splash screen's name for the interstitial handler; Adhandler.interstitialLoaded is the same
 * flag.
 */
public class Adhandler extends AdRequestHandler {
	public Adhandler(Context context, Activity activity) {
		super(context, activity);
	}
}
