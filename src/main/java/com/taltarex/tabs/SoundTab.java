/*
 * Builds the sound settings tab: a checkbox that toggles key sounds and a seek bar for their
 * volume. Both start from GujaratiUtils statics. Each change is saved through the settings
 * activity's static editor and copied back into GujaratiUtils, so code that reads those statics
 * gets the new value without rereading preferences.
 */
package com.taltarex.tabs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.KeyboardSettingActivityGreen;
import com.tech.lang.keyboard.gujaratikeyboard.R;

public class SoundTab extends Fragment {

	SeekBar soundVolume;
	CheckBox soundOnOffchk;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		
		View view = inflater.inflate(R.layout.sound_tab_green, container, false);

		findViews(view);
        ApplyFonts(view);
		return view;
	}

	private void ApplyFonts(View view) 
	{
		Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
		Typeface tf1= Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
		
		TextView t1;
		t1 = (TextView)view.findViewById(R.id.simpletext13);
		t1.setTypeface(tf1);
		}
	
	private void findViews(View view) {

		soundOnOffchk = (CheckBox) view.findViewById(R.id.checkBox4);
		// The state is restored before the listener below is attached, so this does not trigger a
		// save.
		if (GujaratiUtils.isSoundOn) {
			soundOnOffchk.setChecked(true);
		}
		else {
			soundOnOffchk.setChecked(false);
		}
		soundOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				KeyboardSettingActivityGreen.edit.putBoolean("soundEnable", isChecked);
				// Unlike the other listeners, this one always uses commit, a synchronous write,
				// whatever GujaratiUtils.isUpHoneycomb holds.
				KeyboardSettingActivityGreen.edit.commit();
				GujaratiUtils.isSoundOn = isChecked;
			}
		});
		
		soundVolume = (SeekBar) view.findViewById(R.id.seekBar1);
		// Progress runs from 0 to 100, one step per percent of volume.
		soundVolume.setMax(100);
		soundVolume.setProgress(GujaratiUtils.progress);
		soundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				GujaratiUtils.progress = soundVolume.getProgress();
				// The float cast avoids integer division: progress 40 gives 40f/100 = 0.4, where
				// 40/100 would give 0. The same value goes into GujaratiUtils.mFxVolume and the
				// soundLevel preference.
				float soundLevel = GujaratiUtils.mFxVolume = (float) GujaratiUtils.progress / 100;
				KeyboardSettingActivityGreen.edit.putInt("progress", GujaratiUtils.progress);

				KeyboardSettingActivityGreen.edit.putFloat("soundLevel", soundLevel);
				if (GujaratiUtils.isUpHoneycomb) {
					KeyboardSettingActivityGreen.edit.apply();
				} else {
					KeyboardSettingActivityGreen.edit.commit();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress,
					boolean fromUser) {

			}
		});
	}
}
