/*
 * Opens the app's screens from the children of one container. It reads the settings on create and
 * again on each resume, so changes made in other screens show here.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's hub: one entry for each screen. On the first start it stores the bundled sticker
 * packs.
 */
public class StartingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting);
		GujaratiUtils.loadSettings(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!prefs.getBoolean("stickersStored", false)) {
			// The flag is written before the task starts, so the task runs only on the first
			// start, whatever its outcome.
			prefs.edit().putBoolean("stickersStored", true).apply();
			new StickerStoreTask(getApplicationContext()).execute();
		}
		ViewGroup entries = (ViewGroup) findViewById(R.id.entries);
		for (int i = 0; i < entries.getChildCount(); i++)
			entries.getChildAt(i).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GujaratiUtils.loadSettings(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnThemes) {
			// Only the themes screen is started for a result, with request code 1 and flgbool set
			// to false.
			startActivityForResult(new Intent(this, ApplyKeypadTheme.class).putExtra("flgbool", false), 1);
			return;
		}
		// Any child whose id matches none of these opens MoreActivity, so a new entry needs its
		// own branch.
		Class<?> screen = id == R.id.btnSetup ? SetKeypadKeyBoardActivityGreen.class
				: id == R.id.btnSettings ? KeyboardSettingActivityGreen.class
				: id == R.id.btnFonts ? FontActivity.class
				: id == R.id.btnPreview ? PreviewActivity.class
				: id == R.id.btnEditor ? EditorActivity.class
				: id == R.id.btnStickers ? StickerDownloadActivity.class
				: id == R.id.btnCopyTranslate ? StarterActivity.class
				: MoreActivity.class;
		startActivity(new Intent(this, screen));
	}
}
