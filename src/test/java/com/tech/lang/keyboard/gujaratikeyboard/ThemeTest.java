/*
 * Taps cells of the theme grid opened from the hub and checks what a choice leaves behind. It
 * looks at the activity result, theme_no, the text and preview colour lists reset to the theme
 * defaults, and keyboard_image.png in the files folder, scaled to the keyboard's size. reset()
 * sets the ads flag, savephoto and themeNo to known values before each test. The savephoto test
 * covers the dialog shown while an own image is kept. The native-graphics test starts the keyboard
 * after each choice, draws it, compares pixels with the asset backgrounds and measures the
 * preview's WCAG contrast.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.my.stylsihtext.fencyart.fencyfont.fencytext.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The theme grid, reached from the hub's Themes entry, which asks for a result (flgbool false). */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
	SharedPreferences prefs;
	File image;

	@Before
	public void reset() {
		Utils.newads = "0";
		GujaratiUtils.savephoto = false;
		GujaratiUtils.themeNo = 0;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The file a theme choice writes the keyboard background to.
		image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "keyboard_image.png");
	}

	static ApplyKeypadTheme tapCell(int position) throws Exception {
		ApplyKeypadTheme theme = (ApplyKeypadTheme) AppStartTest.open(AppStartTest.hub(), R.id.btnThemes);
		assertTrue(AppStartTest.onScreen(theme, R.id.grid_theme));
		GridView grid = (GridView) theme.findViewById(R.id.grid_theme);
		// The grid has one cell per file under assets/themes.
		assertEquals(theme.getAssets().list("themes").length, grid.getAdapter().getCount());
		// The position also serves as the item id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		ShadowLooper.idleMainLooper();
		return theme;
	}

	@Test
	public void tappingAThemeStoresItResetsColoursAndWritesTheKeyboardImage() throws Exception {
		// Runs once per ads value; the outcome has to be the same for both.
		for (String ads : new String[] {"0", "1"}) {
			Utils.newads = ads;
			// Stale custom colours are stored first, so the test proves a theme choice resets
			// them.
			prefs.edit().putInt("theme_no", 0).putBoolean("isTextColorSet", true)
					.putString("textcolor", "#000000,#000000,#000000,#000000,").commit();
			// Removed first, so it has to be written afresh by the tap.
			image.delete();

			ApplyKeypadTheme theme = tapCell(2);

			// The ads value is the failure message, to tell the two passes apart.
			assertEquals(ads, Activity.RESULT_OK, shadowOf(theme).getResultCode());
			assertEquals(2, shadowOf(theme).getResultIntent().getIntExtra("selected", -1));
			assertTrue(theme.isFinishing());
			assertEquals(2, prefs.getInt("theme_no", -1));
			assertEquals("#ffffff,#ffffff,#ffffff,#ffffff,", prefs.getString("textcolor", null));
			// Preview entries 0 and 2 are yellow by default, the others white.
			assertEquals("#ffeb3b,#ffffff,#ffeb3b,#ffffff,", prefs.getString("previewtextcolor", null));
			assertFalse(prefs.getBoolean("isTextColorSet", true));
			// Loads the preferences into the statics the keyboard uses.
			GujaratiUtils.loadSettings(theme); // as the keyboard reads them: theme 2 in its default colour
			assertEquals(2, GujaratiUtils.selectThemeNo);
			assertEquals("#ffffff", GujaratiUtils.tmpthemeTextColor[2]);
			Bitmap written = BitmapFactory.decodeFile(image.getPath());
			assertEquals(GujaratiUtils.w, written.getWidth());
			// Scaled to width GujaratiUtils.w and to the keyboard_height dimension.
			assertEquals((int) theme.getResources().getDimension(R.dimen.keyboard_height), written.getHeight());
			// the background image at the tapped position, scaled
			Bitmap bg = BitmapFactory.decodeStream(theme.getAssets().open("background/bg3.png"));
			// Only the centre pixels are compared, and they must match exactly.
			assertEquals(bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2), written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
		}
	}

	@Test
	public void whileSavephotoIsSetNoKeepsTheImageAndYesReplacesIt() throws Exception {
		prefs.edit().putBoolean("savephoto", true).commit();
		byte[] own = {1, 2, 3};
		// With savephoto set and an own image present, tapping a theme asks whether to replace the
		// image.
		Files.write(image.toPath(), own);

		ApplyKeypadTheme theme = tapCell(1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// No still applies theme 1 but keeps the own bytes and the savephoto flag.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(theme).getResultIntent().getIntExtra("selected", -1));
		assertEquals(1, prefs.getInt("theme_no", -1));
		assertArrayEquals(own, Files.readAllBytes(image.toPath()));
		assertTrue(prefs.getBoolean("savephoto", false));

		theme = tapCell(3);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Yes clears savephoto and overwrites the image with the scaled theme background.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefs.getInt("theme_no", -1));
		assertFalse(prefs.getBoolean("savephoto", true));
		assertEquals(GujaratiUtils.w, BitmapFactory.decodeFile(image.getPath()).getWidth());
	}

	/** Theme 2, then theme 4, as the keyboard draws itself after each, and a key's preview. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chosenThemeShowsThroughTheKeysAndItsPreviewIsReadable() throws Exception {
		GujaratiUtils.CurrentLang = 0;
		// Cells 1 and 3 are themes 2 and 4, backed by bg2.png and bg4.png.
		int[] cells = {1, 3}, under = new int[2];
		for (int i = 0; i < 2; i++) {
			tapCell(cells[i]);
			GujaratiKeypadTest keyboard = new GujaratiKeypadTest();
			keyboard.start();
			View input = keyboard.find(R.id.keypad_root), kv = keyboard.find(R.id.keyboard);
			// Width is fixed at GujaratiUtils.w; an unspecified height lets the keypad choose its
			// own.
			input.measure(View.MeasureSpec.makeMeasureSpec(GujaratiUtils.w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
			Bitmap drawn = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
			input.draw(new Canvas(drawn));
			// inside a key, clear of its label and border
			Keyboard.Key key = keyboard.key("ક");
			int inset = GujaratiUtils.pxFromDp(input.getContext(), 4);
			// Key coordinates are relative to the keyboard view's padded content, so its left, top
			// and padding are added; the 4 dp inset keeps clear of border and label.
			under[i] = drawn.getPixel(kv.getLeft() + kv.getPaddingLeft() + key.x + inset, kv.getTop() + kv.getPaddingTop() + key.y + inset);

			keyboard.press(key);
			TextView preview = GujaratiUtils.previewText;
			assertEquals("ક", preview.getText().toString());
			// 4.5:1 is the WCAG minimum for normal text.
			assertTrue(contrast(preview.getCurrentTextColor(), ((ColorDrawable) preview.getBackground()).getColor()) >= 4.5);
		}
		int first = background(cells[0]), second = background(cells[1]);
		// Each sample must be nearer its own theme's background than the other's, the backgrounds
		// being sampled at pixel (0, 0).
		assertTrue(distance(under[0], first) < distance(under[0], second));
		assertTrue(distance(under[1], second) < distance(under[1], first));
	}

	static int background(int position) throws Exception {
		return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("background/bg" + (position + 1) + ".png")).getPixel(0, 0);
	}

	static int distance(int a, int b) {
		// Sums the channel differences and ignores alpha; white against black gives 3 × 255 = 765.
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
	}

	/** WCAG's contrast ratio of two colours. */
	static double contrast(int a, int b) {
		double la = luminance(a), lb = luminance(b);
		// Ranges from 1 for equal colours to 21, for white on black: (1 + 0.05) / (0 + 0.05).
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
	}

	static double luminance(int color) {
		double[] weight = {0.2126, 0.7152, 0.0722};
		int[] channel = {Color.red(color), Color.green(color), Color.blue(color)};
		double l = 0;
		for (int i = 0; i < 3; i++) {
			double c = channel[i] / 255.0;
			// Linearises each sRGB channel before weighting; the weights sum to 1, so white gives
			// 1 and black 0.
			l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return l;
	}
}
