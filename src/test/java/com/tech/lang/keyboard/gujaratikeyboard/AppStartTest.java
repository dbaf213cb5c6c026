package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: the launcher activity of the manifest, run as the system runs it, until the
 * splash moves on. Prints the screen it lands on and what that screen offers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the view of a screen and opens the activity that the tap started. */
	static Activity open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		return launch(shadowOf(from).getNextStartedActivity());
	}

	/** True when some of the view is on screen once the screen has run its posted work and laid itself out. */
	static boolean onScreen(Activity screen, int viewId) {
		ShadowLooper.idleMainLooper();
		return screen.findViewById(viewId).getGlobalVisibleRect(new Rect());
	}

	/** The hub, as the splash starts it. */
	static Activity hub() {
		return Robolectric.buildActivity(StartingActivity.class).setup().get();
	}

	@Test
	public void splashLandsOnTheHub() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);

		Activity hub = launch(shadowOf(splash).getNextStartedActivity());
		System.out.println("Started " + splash.getClass().getSimpleName() + ", landed on " + hub.getClass().getSimpleName() + ", which offers:");
		ViewGroup entries = (ViewGroup) hub.findViewById(R.id.entries);
		for (int i = 0; i < entries.getChildCount(); i++)
			System.out.println("  - " + ((TextView) entries.getChildAt(i)).getText());

		assertTrue(splash.isFinishing());
		assertEquals(StartingActivity.class, hub.getClass());
	}

	@Test
	public void splashLeftBeforeItsDelayOpensNothing() {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
