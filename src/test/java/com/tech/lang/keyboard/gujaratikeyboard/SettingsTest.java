/*
 * Exercises the settings screen opened from the hub by making changes through its widgets, then
 * reading them back from default SharedPreferences, from the widgets and from GujaratiUtils
 * statics. newProcess() puts those statics back to their starting values, so a second pass shows
 * the values came from storage and not from memory. Helpers open a tab and run the main looper,
 * end a seek bar drag, and drive the colour picker dialog. Further tests pin the keyboard height
 * bands and the layout of the stored preview colour list.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The keyboard settings screen: each change is kept, read back in a new process and used. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	SharedPreferences prefs;

	/** The statics a fresh process starts with. */
	@Before
	public void newProcess() {
		GujaratiUtils.isVibrateOn = true;
		GujaratiUtils.suggestiontextsize = 12;
		GujaratiUtils.DynamicKeyboardHeight = -1;
		GujaratiUtils.progressDefault = 25;
		GujaratiUtils.isTextColorSet = false;
		GujaratiUtils.themeNo = GujaratiUtils.selectThemeNo = 0;
		// Cloning keeps later writes to the working arrays from changing the theme defaults they
		// start from.
		GujaratiUtils.tmpthemeTextColor = GujaratiUtils.themeTextColor.clone();
		GujaratiUtils.tmppreviewTextColor = GujaratiUtils.themepreviewTextColor.clone();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static Activity tab(Activity settings, int tabId) {
		settings.findViewById(tabId).performClick();
		// Runs whatever the tab click posted, so the tab's views are in place before the caller
		// reads them.
		ShadowLooper.idleMainLooper();
		return settings;
	}

	static void drag(Activity a, int barId, int to) {
		SeekBar bar = (SeekBar) a.findViewById(barId);
		bar.setProgress(to);
		// setProgress does not end a touch, so the listener's onStopTrackingTouch, where the bar's
		// value is taken up, is called directly.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	/** Opens the colour dialog of a button, enters the colour and taps OK, or cancels if null. */
	static void pickColor(Activity a, int buttonId, String color) {
		a.findViewById(buttonId).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (color != null)
			((EditText) dialog.findViewById(ColorPickerDialogBuilder.EDIT_ID)).setText(color);
		// A null colour cancels through the negative button instead of confirming.
		dialog.getButton(color != null ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The colour the swatch shows. */
	static int swatch(Activity a, int viewId) {
		// Swatches are GradientDrawables; the default colour of their colour state list is the one
		// shown.
		return ((GradientDrawable) a.findViewById(viewId).getBackground()).getColor().getDefaultColor();
	}

	static Activity settings(Activity hub) throws Exception {
		Activity s = AppStartTest.open(hub, R.id.btnSettings);
		ShadowLooper.idleMainLooper();
		return s;
	}

	@Test
	public void changesAreKeptAndReadBackInANewProcess() throws Exception {
		// With theme 2 in force, a picked text colour lands in entry 2 of the four-entry colour
		// list.
		prefs.edit().putInt("theme_no", 2).commit(); // the user's chosen theme
		Activity hub = AppStartTest.hub();
		Activity s = settings(hub);
		s.findViewById(R.id.checkBox3).performClick(); // vibration off
		// Progress 4 comes back as suggestion text size 14, both in the static and in the
		// preference.
		drag(tab(s, R.id.tabDisplay), R.id.seekBarTextSize, 4);
		pickColor(tab(s, R.id.tabFont), R.id.textColorBtn, "#3366cc");
		s.findViewById(R.id.backpressbtn).performClick();

		// Pass 0 reopens the screen in the same process; pass 1 first resets the statics and
		// builds a new hub, which has to load everything from preferences.
		for (int run = 0; run < 2; run++) {
			if (run == 1) { // a new process: fresh statics, the hub reads the settings back
				newProcess();
				hub = AppStartTest.hub();
			}
			s = settings(hub);
			assertFalse(((CheckBox) s.findViewById(R.id.checkBox3)).isChecked());
			assertEquals(4, ((SeekBar) tab(s, R.id.tabDisplay).findViewById(R.id.seekBarTextSize)).getProgress());
			// "#3366cc" read back as an opaque ARGB int, 0xff3366cc.
			assertEquals(0xff3366cc, swatch(tab(s, R.id.tabFont), R.id.textColorview));
			// what the keyboard uses
			assertFalse(GujaratiUtils.isVibrateOn);
			assertEquals(14, GujaratiUtils.suggestiontextsize);
			assertEquals("#3366cc", GujaratiUtils.tmpthemeTextColor[2]);
		}
		assertFalse(prefs.getBoolean("vibEnable", true));
		assertEquals(14, prefs.getInt("suggetiontextsize", 0));
		// Four comma-terminated entries, one per theme; only entry 2, the theme in force, has left
		// white.
		assertEquals("#ffffff,#ffffff,#3366cc,#ffffff,", prefs.getString("textcolor", null));
	}

	@Test
	public void portraitHeightStepsFollowTheBarsBands() throws Exception {
		Activity s = tab(settings(AppStartTest.hub()), R.id.tabDisplay);
		// Portrait heights are measured from a third of the screen height; the density turns the
		// band offsets from dp into pixels.
		int base = s.getResources().getDisplayMetrics().heightPixels / 3;
		float dp = s.getResources().getDisplayMetrics().density;
		// Bands of 20: progress 0–20 gives −20 dp, 21–40 gives 0, 41–60 +60, 61–80 +110 and 81–100
		// +160. For example, on a 1920 px tall screen at density 2, progress 50 stores 640 + 120 =
		// 760 px.
		int[][] progressAndDp = {{0, -20}, {20, -20}, {21, 0}, {40, 0}, {41, 60}, {60, 60}, {61, 110}, {80, 110}, {81, 160}, {100, 160}};
		for (int[] step : progressAndDp) {
			drag(s, R.id.seekBarHeight, step[0]);
			// The dp offset is multiplied by density and truncated to int before it is added to
			// the base, exactly as expected here.
			assertEquals("progress " + step[0], base + (int) (step[1] * dp), prefs.getInt("keyboardHeight", -1));
			assertEquals(step[0], prefs.getInt("progressDefault", -1));
		}

		// opened with the screen held sideways, the bases are still those of portrait and landscape
		int landBase = s.getResources().getDisplayMetrics().widthPixels / 2;
		RuntimeEnvironment.setQualifiers("+land");
		s = tab(settings(AppStartTest.hub()), R.id.tabDisplay);
		drag(s, R.id.seekBarHeight, 30);
		// Progress 30 is in the zero band, so the stored height equals the portrait base worked
		// out before rotating, not one taken from the sideways screen.
		assertEquals(base, prefs.getInt("keyboardHeight", -1));
		drag(s, R.id.seekBarLandHeight, 50);
		assertEquals(landBase, prefs.getInt("keyboardHeightLand", -1));
	}

	@Test
	public void previewColourIsStoredForEveryThemeAndCancelChangesNothing() throws Exception {
		Activity s = tab(settings(AppStartTest.hub()), R.id.tabFont);
		// Cancelling stores nothing and leaves the swatch at its default yellow, 0xffffeb3b.
		pickColor(s, R.id.ChngePreviewColorBtn, null);
		assertNull(prefs.getString("previewtextcolor", null));
		assertEquals(0xffffeb3b, swatch(s, R.id.previewColorview));

		pickColor(s, R.id.ChngePreviewColorBtn, "#00ff00");
		// Only entry 0, for theme 0, which is in force here, becomes green; the other entries keep
		// their defaults.
		assertEquals("#00ff00,#ffffff,#ffeb3b,#ffffff,", prefs.getString("previewtextcolor", null));
		assertEquals(0xff00ff00, swatch(s, R.id.previewColorview));
		// A preview colour leaves the isTextColorSet flag untouched.
		assertFalse(prefs.getBoolean("isTextColorSet", false));
	}
}
