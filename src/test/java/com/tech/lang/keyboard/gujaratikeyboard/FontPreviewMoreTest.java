/*
 * Robolectric tests of the font list and the more screen. A tapped font style is kept in
 * GujaratiUtils and saved, so loadSettings reads it back, and the preview screen draws with it.
 * The more screen's share, rate, more-apps and privacy buttons start the expected intents or page.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class FontPreviewMoreTest {

	@Before
	public void reset() {
		// These statics outlive a test, so each test starts from language 0 and style 0.
		GujaratiUtils.CurrentLang = 0;
		GujaratiUtils.CurrentFontStyle = 0;
	}

	@Test
	public void chosenFontStyleIsSavedAndDrawsThePreview() throws Exception {
		Activity hub = AppStartTest.hub();
		Activity fonts = AppStartTest.open(hub, R.id.btnFonts);
		assertTrue(AppStartTest.onScreen(fonts, R.id.fontlist));
		ListView list = (ListView) fonts.findViewById(R.id.fontlist);
		// populateItems makes the ListView create its rows, so getChildAt returns them.
		shadowOf(list).populateItems();
		assertEquals(10, list.getAdapter().getCount());
		// The row index matches the index into fontCollectionFromAsset.
		assertEquals(GujaratiUtils.fontCollectionFromAsset[5], family(list.getChildAt(5).findViewById(R.id.fontText)));
		list.getChildAt(3).performClick();

		assertEquals(3, GujaratiUtils.CurrentFontStyle);
		// Clearing the static first means the 3 that follows can only come from the saved setting.
		GujaratiUtils.CurrentFontStyle = 0; // as a new process reads the saved style
		GujaratiUtils.loadSettings(hub);
		assertEquals(3, GujaratiUtils.CurrentFontStyle);

		hub.findViewById(R.id.btnPreview).performClick();
		ActivityController<PreviewActivity> preview =
				Robolectric.buildActivity(PreviewActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		// Style 3 is drawn from font/style4.ttf.
		assertEquals("font/style4.ttf", family(preview.get().findViewById(R.id.Editor)));
		// previewActivityisOpen is set while the preview runs and cleared by its pause.
		assertTrue(GujaratiUtils.previewActivityisOpen);
		preview.pause();
		assertFalse(GujaratiUtils.previewActivityisOpen);
	}

	/** Robolectric's (legacy graphics) typeface names the asset file it was made from. */
	static String family(View textView) {
		return ((ShadowTypeface) Shadow.extract(((TextView) textView).getTypeface())).getFontDescription().getFamilyName();
	}

	@Test
	public void moreSharesRatesListsAppsAndShowsThePrivacyPolicy() throws Exception {
		// The more screen is opened from the font list's btnpreview button.
		Activity more = AppStartTest.open(AppStartTest.open(AppStartTest.hub(), R.id.btnFonts), R.id.btnpreview);
		String pkg = more.getPackageName();

		more.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text carries the store link for this package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + pkg));

		more.findViewById(R.id.btnRate).performClick();
		Intent rate = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + pkg, rate.getDataString());
		// with no store app, the store's web page opens in a browser
		String web = "http://play.google.com/store/apps/details?id=" + pkg;
		// A browser resolves only the web URL. With checkActivities on, starting the market
		// intent, which nothing resolves, throws, and the screen falls back to the web page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(more.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(more.getApplication()).checkActivities(true);
		more.findViewById(R.id.btnRate).performClick();
		assertEquals(web, shadowOf(more).getNextStartedActivity().getDataString());
		// Turned off again so later starts are not checked.
		shadowOf(more.getApplication()).checkActivities(false);

		more.findViewById(R.id.btnMoreApps).performClick();
		Intent apps = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertTrue(apps.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

		Activity privacy = AppStartTest.open(more, R.id.btnPrivacy);
		// The privacy screen loads its page from the app's assets.
		assertEquals("file:///android_asset/privay-policy1.html",
				shadowOf((WebView) privacy.findViewById(R.id.webView1)).getLastLoadedUrl());
		privacy.findViewById(R.id.backpressbtn).performClick();
		assertTrue(privacy.isFinishing());
	}
}
