/*
 * Builds view and send intents for sharing, rating and the developer page; every intent carries
 * FLAG_ACTIVITY_NEW_TASK, so any context, not only an activity, can start it.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Share, rate and more-apps actions, started from any context.
 */
public class AppDataClass {
	static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=example-developer";

	public static void doShare(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
				+ "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n");
		// The chooser makes the user pick the sharing app each time; the subject is the app name
		// and the text is the store address built from this package's name.
		Intent chooser = Intent.createChooser(share, "Choose one");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	// The store app, or else the store's web page (as PreviewActivity's rate menu does).
	public static void doRate(Context context) {
		try {
			// A market: address throws ActivityNotFoundException when nothing can open it, and the
			// catch then opens the web address instead.
			open(context, "market://details?id=" + context.getPackageName());
		} catch (ActivityNotFoundException e) {
			open(context, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
		}
	}

	public static void OpenDevloperAccount(Context context) {
		open(context, DEVELOPER_PAGE);
	}

	private static void open(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
