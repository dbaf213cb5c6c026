/*
 * Drives the keyboard setup screen under Robolectric while faking the system's input method state.
 * system() sets which input methods are enabled and which one is default, and each test starts
 * with ours neither enabled nor default. PickerShadow records whether the picker was asked for.
 * The first test follows the enable button to the input method settings and waits for the app to
 * relaunch the screen once the keyboard counts as enabled. It then chooses the keyboard and
 * expects the screen to finish with RESULT_OK. The second test stops the setup screen and expects
 * the reminder notification only while the keyboard is enabled but not default.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Arrays;

/** The keyboard setup screen against the system's enabled and default input method. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardSetupTest.PickerShadow.class)
public class KeyboardSetupTest {
	/**
	 * A second input method that is always in the enabled list, so the default setting can point
	 * away from ours.
	 */
	static final InputMethodInfo OTHER = new InputMethodInfo("com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Other", null);
	Application app;
	InputMethodInfo ours;

	/** Records the input method picker being shown, which Robolectric does not. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * Static so the test can read it without reaching the shadow instance; it outlives a test,
		 * hence the reset before each one.
		 */
		static boolean pickerShown;

		@Implementation
		protected void showInputMethodPicker() {
			pickerShown = true;
		}
	}

	/**
	 * Sets both things the screen reads: the enabled list held by the shadow manager, and the
	 * secure DEFAULT_INPUT_METHOD setting holding the id of either ours or OTHER.
	 */
	void system(boolean enabled, boolean isDefault) {
		// The cast holds only because @Config installs PickerShadow in place of the stock input
		// method shadow.
		PickerShadow shadow = (PickerShadow) shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE));
		shadow.setEnabledInputMethodInfoList(enabled ? Arrays.asList(OTHER, ours) : Arrays.asList(OTHER));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, (isDefault ? ours : OTHER).getId());
	}

	@Before
	public void neither() {
		app = RuntimeEnvironment.getApplication();
		// Built from this app's package and GujaratiKeypad's class, so getId() names the keyboard
		// component itself.
		ours = new InputMethodInfo(app.getPackageName(), GujaratiKeypad.class.getName(), "Gujarati", null);
		PickerShadow.pickerShown = false;
		system(false, false);
	}

	@Test
	public void guidesThroughEnablingAndChoosingTheKeyboard() throws Exception {
		Activity setup = AppStartTest.open(AppStartTest.hub(), R.id.btnSetup);
		assertTrue(AppStartTest.onScreen(setup, R.id.btnEnableKeyboard));
		assertTrue(AppStartTest.onScreen(setup, R.id.btnSetKeyboard));
		// Before enabling, only the enable step is active; choosing stays disabled until the
		// keyboard is enabled.
		assertTrue(setup.findViewById(R.id.btnEnableKeyboard).isEnabled());
		assertFalse(setup.findViewById(R.id.btnSetKeyboard).isEnabled());

		setup.findViewById(R.id.btnEnableKeyboard).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(setup).getNextStartedActivity().getAction());
		system(true, false); // the user enables the keyboard there; the timer brings the screen back
		Intent back = null;
		// Polls up to 50 times at 100 ms, about 5 s, because the relaunch comes asynchronously and
		// idling no looper brings it forward.
		for (int i = 0; i < 50 && back == null; i++) {
			Thread.sleep(100);
			back = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull("the screen was not brought back", back);
		assertEquals(SetKeypadKeyBoardActivityGreen.class.getName(), back.getComponent().getClassName());
		// A further 600 ms with no second start shows the check stopped after it saw the keyboard
		// enabled.
		Thread.sleep(600);
		assertNull("the receiver did not stop", shadowOf(app).getNextStartedActivity());

		setup = AppStartTest.launch(back);
		// The screen re-reads the system state on window focus, so the test delivers focus by hand
		// after each change.
		setup.onWindowFocusChanged(true);
		assertFalse(setup.findViewById(R.id.btnEnableKeyboard).isEnabled());
		assertTrue(setup.findViewById(R.id.btnSetKeyboard).isEnabled());
		setup.findViewById(R.id.btnSetKeyboard).performClick();
		assertTrue(PickerShadow.pickerShown);

		system(true, true); // chosen in the picker
		// Once ours is default, gaining focus finishes the screen with RESULT_OK.
		setup.onWindowFocusChanged(true);
		assertTrue(setup.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
	}

	Notification leaveSetup() {
		// Taking the activity through setup, pause and stop is what prompts the reminder; looking
		// it up by the app's fixed id gives null when none is posted.
		Robolectric.buildActivity(SetKeypadKeyBoardActivityGreen.class).setup().pause().stop();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(GujaratiUtils.NOTIFICATION_ID);
	}

	@Test
	public void leavingEnabledButNotChosenPostsTheReminder() {
		system(true, false);
		Notification reminder = leaveSetup();
		assertNotNull(reminder);
		// Tapping the reminder opens SplashScreen.
		assertEquals(SplashScreen.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

		system(true, true);
		// Null here, after a reminder was posted moments before, means leaving while ours is
		// default also takes the reminder away.
		assertNull(leaveSetup());
	}
}
