/*
 * Hosts the settings tabs in one container and replaces the fragment on each tab click. Before the
 * first tab shows, it publishes itself and a preferences editor in static fields and reloads the
 * settings, so the tabs start from the saved values.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltarex.tabs.DisplayTab;
import com.taltarex.tabs.FontTab;
import com.taltarex.tabs.GeneralTab;
import com.taltarex.tabs.SoundTab;
import com.taltarex.tabs.TranslateTab;

/**
 * The keyboard's settings in five tabs. The tabs write through the shared editor and open their
 * dialogs on act.
 */
public class KeyboardSettingActivityGreen extends FragmentActivity implements View.OnClickListener {
	public static SharedPreferences.Editor edit;
	public static KeyboardSettingActivityGreen act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_setting);
		act = this;
		// One editor serves the whole screen; whoever writes through it must still apply or commit
		// for the values to persist.
		edit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		GujaratiUtils.loadSettings(this);
		findViewById(R.id.tabGeneral).setOnClickListener(this);
		findViewById(R.id.tabDisplay).setOnClickListener(this);
		findViewById(R.id.tabFont).setOnClickListener(this);
		findViewById(R.id.tabSound).setOnClickListener(this);
		findViewById(R.id.tabTranslate).setOnClickListener(this);
		findViewById(R.id.backpressbtn).setOnClickListener(this);
		showTab(new GeneralTab());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backpressbtn) {
			onBackPressed();
			return;
		}
		// Any id other than the four tabs and back falls through to the translate tab; each click
		// builds a fresh fragment, and replace drops the previous one.
		showTab(id == R.id.tabGeneral ? new GeneralTab()
				: id == R.id.tabDisplay ? new DisplayTab()
				: id == R.id.tabFont ? new FontTab()
				: id == R.id.tabSound ? new SoundTab()
				: new TranslateTab());
	}

	private void showTab(Fragment tab) {
		getSupportFragmentManager().beginTransaction().replace(R.id.tabContainer, tab).commit();
	}
}
