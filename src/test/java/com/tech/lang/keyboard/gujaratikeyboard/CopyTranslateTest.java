/*
 * Robolectric tests of copy to translate. They cover the starter screen, which opens accessibility
 * settings and waits for CopyListener to run, and the listener's popup. The popup shows copied
 * English or Gujarati text and then the answer fetched through the test server set as proxy. Each
 * test binds the service by hand, copies text to the clipboard, idles the main looper to deliver
 * the clip, and polls the popup until the answer lands.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

import standin.StandInServer;

/** Copy to translate: the screen that asks for the service, and the service's popup. */
@RunWith(RobolectricTestRunner.class)
public class CopyTranslateTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on the target directory; started and made the proxy before each test, stopped after
	 * it.
	 */
	StandInServer server = new StandInServer(new File("target"));

	@Before
	public void setUp() throws Exception {
		// These GujaratiUtils flags are static and outlive a test, so each test sets them anew.
		GujaratiUtils.isServiceOn = true;
		GujaratiUtils.isCopyServiceOn = true;
		GujaratiUtils.isEditorActivity = false;
		server.start();
		server.useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Bound as the system binds it once it is enabled in the accessibility settings. */
	static CopyListener service() {
		// Creating the service does not call onServiceConnected, so it is called here before the
		// popup is used.
		CopyListener s = Robolectric.buildService(CopyListener.class).create().get();
		s.onServiceConnected();
		return s;
	}

	void copy(String text) {
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
		// The clipboard's change listeners run on the main looper, so idling it delivers the clip
		// before the caller checks the popup.
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the TranslateTask to put its answer in the popup. */
	static void await(CopyListener s, String expected) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about five seconds, each idling the looper so the task's
		// posted answer can reach the text view. If the text never matched, the assertion after
		// the loop reports the last text seen.
		for (int i = 0; i < 100 && !expected.equals(s.mTv.getText().toString()); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(expected, s.mTv.getText().toString());
	}

	@Test
	public void starterWaitsForTheService() throws Exception {
		Activity hub = AppStartTest.hub();
		hub.findViewById(R.id.btnCopyTranslate).performClick();
		ActivityController<StarterActivity> c = Robolectric.buildActivity(StarterActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		Activity starter = c.get();
		starter.findViewById(R.id.button1).performClick();
		// Opening the settings leaves the starter open while it waits for the service.
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(starter).getNextStartedActivity().getAction());
		assertFalse(starter.isFinishing());

		// The running-services list now holds CopyListener, and after pause and resume the starter
		// moves on to the hub and finishes.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(starter, CopyListener.class);
		shadowOf((ActivityManager) starter.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		c.pause().resume();
		assertEquals(StartingActivity.class.getName(), shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
		assertTrue(starter.isFinishing());
	}

	@Test
	public void copiedTextIsTranslatedInThePopup() throws Exception {
		CopyListener s = service();
		copy("hello");
		// The popup shows before the answer arrives, which the await below waits for.
		assertEquals(View.VISIBLE, s.mParentView.getVisibility());
		await(s, "નમસ્તે");
		// The copied text is also saved under GujaratiText in the package-named preferences.
		assertEquals("hello", app.getSharedPreferences(app.getPackageName(), 0).getString("GujaratiText", null));
		s.mPopupLayout.findViewById(R.id.btn_close).performClick();
		assertEquals(View.GONE, s.mParentView.getVisibility());

		copy("મિત્ર");
		assertEquals(View.VISIBLE, s.mParentView.getVisibility());
		await(s, "friend");
		// The paste button stores the answer under gujtext and offers it to other apps through a
		// share chooser.
		s.mPopupLayout.findViewById(R.id.btn_paste).performClick();
		assertEquals("friend", app.getSharedPreferences("gujtext", 0).getString("gujtext", null));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("friend", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// the Translate tab's switch off: no popup
		s.hide();
		// The popup was hidden just before, so the GONE checked below can only come from the
		// switch being off.
		GujaratiUtils.isCopyServiceOn = false;
		copy("water");
		assertEquals(View.GONE, s.mParentView.getVisibility());
	}

	/** Spaces, digits and punctuation belong to neither language. */
	@Test
	public void textWithSpacesIsTranslatedAndAnUnreachableHostIsSaid() throws Exception {
		CopyListener s = service();
		copy("ઘર અને પાણી");
		assertEquals(View.VISIBLE, s.mParentView.getVisibility());
		// The expected answer keeps the middle word as copied while the two words around it are
		// translated.
		await(s, "house અને water");
		copy("Thank you, friend");
		await(s, "આભાર, મિત્ર");

		// With the server stopped the request fails, and the popup shows the error text instead of
		// an answer.
		server.stop();
		copy("good morning");
		await(s, "Something Went Wrong.. Plaese Try again!!");
	}

	@Test
	public void offlineTextAsksForTheNetwork() throws Exception {
		CopyListener s = service();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no active network and no networks at all, Gujarati text gets the connect message at
		// once, while English text is answered by the task with a different message.
		network.setActiveNetworkInfo(null);
		network.clearAllNetworks();
		copy("મિત્ર");
		assertEquals(View.VISIBLE, s.mParentView.getVisibility());
		assertEquals("Please Connect to Internet for Translation..", s.mTv.getText().toString());
		copy("hello");
		await(s, "Please Check Your Internet Connection...");
	}

	/** A clip without text, such as an image, is passed over by both clipboard listeners. */
	@Test
	public void aClipWithoutTextShowsNothing() throws Exception {
		CopyListener s = service();
		s.readFromClipboard();
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
				ClipData.newRawUri("image", Uri.parse("content://media/external/images/1")));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, s.mParentView.getVisibility());
		copy("hello");
		await(s, "નમસ્તે");
	}

	/** Only the first 51 characters decide the language; text with both is not shown. */
	@Test
	public void languageIsCheckedInTheFirst51Characters() throws Exception {
		CopyListener s = service();
		// Worked case: 50 Gujarati letters plus "ક" puts 51 Gujarati letters first and "a" at the
		// 52nd place, outside the check, so the text shows. 50 letters plus "a" brings the Latin
		// letter into the first 51, so nothing shows. The Latin cases mirror this.
		String gujarati = "ક".repeat(50), latin = "a".repeat(50);
		s.showText(gujarati + "કa");
		assertEquals(View.VISIBLE, s.mParentView.getVisibility());
		await(s, gujarati + "કa");
		s.hide();
		s.showText(gujarati + "a");
		assertEquals(View.GONE, s.mParentView.getVisibility());

		s.showText(latin + "aક");
		assertEquals(View.VISIBLE, s.mParentView.getVisibility());
		await(s, latin + "aક");
		s.hide();
		s.showText(latin + "ક");
		assertEquals(View.GONE, s.mParentView.getVisibility());
	}
}
