/*
 * Holds the settings, theme colours and font choice as static fields, which loadSettings fills
 * from the default shared preferences so that the screens and the keyboard read the same values.
 * The remaining methods are helpers for dp conversion, bitmap sampling and finding the process
 * name.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Timer;

/**
 * State shared by the app's screens and the keyboard: the saved settings, the theme colours, the
 * font styles and the preview popups that every keyboard view shares.
 */
public class GujaratiUtils {
	public static final int NOTIFICATION_ID = 1001;
	public static boolean isUpHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	// 0 = Gujarati, 1 = English
	public static int CurrentLang = 0;
	/**
	 * Indexed by CurrentLang, so the order must stay 0 = Gujarati, 1 = English.
	 */
	public static String[] langueges = {"ગુજરાતી", "English"};
	public static int CurrentFontStyle = 0;
	public static String fontname = "ગુજરાતી કીબોર્ડ";
	/**
	 * Indexed by CurrentFontStyle and by the font list's row positions, so those must stay below
	 * its length of ten.
	 */
	public static String[] fontCollectionFromAsset = {"font/style1.ttf", "font/style2.ttf",
			"font/style3.ttf", "font/style4.ttf", "font/style5.ttf", "font/style6.ttf",
			"font/style7.ttf", "font/style8.ttf", "font/style9.ttf", "font/style10.ttf"};
	// Key codes whose labels are drawn in the plain default typeface.
	public static String defaultCharacter = "-2830,-2831,-6002,32,46,48,49,50,51,52,53,54,55,56,57,64,35,36,37,38,45,43,40,41,47,42,34,39,58,59,33,63,44,95";

	/**
	 * -1 keeps the keyboard at its XML height; the keyboard scales only when the chosen height for
	 * the current orientation is above zero.
	 */
	public static int DynamicKeyboardHeight = -1;
	public static int DynamicKeyboardHeightLandScape = -1;
	public static int progressDefault = 25;
	public static int progressDefaultLand = 50;
	public static int suggestiontextsize = 12;
	public static int progress = 50;
	public static float mFxVolume = 0.5f;

	public static boolean isCapsOn = false;
	public static boolean isVibrateOn = true;
	public static boolean isPreviewEnabled = true;
	public static boolean isSuggestionView = true;
	public static boolean checkLanguage = true;
	public static boolean isSoundOn = false;
	public static boolean isCopyServiceOn = true;
	public static boolean isServiceOn = true;
	public static boolean isEditorActivity = false;
	public static boolean previewActivityisOpen = false;
	public static boolean isTextColorSet = false;
	public static boolean savephoto = false;

	public static int themeNo = 0;
	public static int selectThemeNo = 0;
	public static int previousSelectedThemeno = -1;
	public static String[] themeTextColor = {"#ffffff", "#ffffff", "#ffffff", "#ffffff"};
	public static String[] themepreviewTextColor = {"#ffeb3b", "#ffffff", "#ffeb3b", "#ffffff"};
	/**
	 * Working copies cloned from the defaults, so readColors and the settings overwrite these
	 * without changing the default arrays.
	 */
	public static String[] tmpthemeTextColor = themeTextColor.clone();
	public static String[] tmppreviewTextColor = themepreviewTextColor.clone();
	public static int textColorCode = 0xffffffff;
	public static int hintColorCode = 0xffffffff;

	/**
	 * storePath sits under the app's private files folder and is recomputed on each load.
	 */
	public static String storePath;
	public static int w;
	public static Timer timer = new Timer();
	public static PopupWindow langListPopup, previewPopup;
	public static TextView previewText, langListTitle;

	/**
	 * Reads every saved setting back into the fields above. The app calls it when it starts and
	 * the keyboard each time it is shown.
	 */
	public static void loadSettings(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		isCapsOn = prefs.getBoolean("capsEnable", isCapsOn);
		isVibrateOn = prefs.getBoolean("vibEnable", isVibrateOn);
		isPreviewEnabled = prefs.getBoolean("prevEnable", isPreviewEnabled);
		isSuggestionView = prefs.getBoolean("suggestionEnable", isSuggestionView);
		// Unlike most reads here, the fallback is true and not the field's current value, as for
		// isCopyServiceOn below, so a missing key always resets it to true.
		checkLanguage = prefs.getBoolean("chnagelangu", true);
		isSoundOn = prefs.getBoolean("soundEnable", isSoundOn);
		isCopyServiceOn = prefs.getBoolean("isCopyService_On", true);
		DynamicKeyboardHeight = prefs.getInt("keyboardHeight", DynamicKeyboardHeight);
		progressDefault = prefs.getInt("progressDefault", progressDefault);
		DynamicKeyboardHeightLandScape = prefs.getInt("keyboardHeightLand", DynamicKeyboardHeightLandScape);
		progressDefaultLand = prefs.getInt("progressDefaultLand", progressDefaultLand);
		suggestiontextsize = prefs.getInt("suggetiontextsize", suggestiontextsize);
		progress = prefs.getInt("progress", progress);
		mFxVolume = prefs.getFloat("soundLevel", mFxVolume);
		isTextColorSet = prefs.getBoolean("isTextColorSet", isTextColorSet);
		savephoto = prefs.getBoolean("savephoto", savephoto);
		themeNo = prefs.getInt("theme_no", themeNo);
		// The selected theme starts as the saved one each time the settings are read.
		selectThemeNo = themeNo;
		previousSelectedThemeno = prefs.getInt("previousSelectedThemeno", previousSelectedThemeno);
		CurrentFontStyle = prefs.getInt("CurrentFontStyle", CurrentFontStyle);
		// A missing key leaves the working colours as they are.
		readColors(prefs.getString("textcolor", null), tmpthemeTextColor);
		readColors(prefs.getString("previewtextcolor", null), tmppreviewTextColor);
		storePath = context.getFilesDir() + "/GujaratiKeyboard";
		// w is the display width in pixels, refreshed on each load, so it follows rotation
		// whenever loadSettings runs again.
		w = context.getResources().getDisplayMetrics().widthPixels;
	}

	// The colours are stored one per theme, each followed by a comma.
	private static void readColors(String saved, String[] colors) {
		if (saved == null)
			return;
		// split drops trailing empty strings, so the last comma yields no extra value; values
		// beyond the array are ignored, and themes with no value keep their old colour.
		String[] values = saved.split(",");
		for (int i = 0; i < values.length && i < colors.length; i++)
			colors[i] = values[i];
	}

	public static int pxFromDp(Context context, float dp) {
		// The cast truncates: 10 dp at density 2.625 gives 26.25 and returns 26.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	public static int DpToPx(Context context, int dp) {
		return pxFromDp(context, dp);
	}

	/**
	 * The largest power of two that keeps both sides of the decoded image at least as large as
	 * the requested size.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int halfHeight = options.outHeight / 2;
		int halfWidth = options.outWidth / 2;
		// Doubles while both halves still reach the request. For an image 1000 high by 800 wide
		// and a request of 200 by 200, 1 and 2 pass, and 4 fails on 125 < 200, so the result is 4
		// and the decoded image is 250 by 200.
		while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
			inSampleSize *= 2;
		return inSampleSize;
	}

	// The name of this app's running process, or null when it is not listed.
	public static String getCurrentProcess(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
			// Picks the entry whose pid is this process's own.
			if (info.pid == android.os.Process.myPid())
				return info.processName;
		}
		return null;
	}
}
