/*
 * Builds the translate tab: one checkbox for the copy service, stored under isCopyService_On in
 * the default shared preferences and copied into GujaratiUtils.isCopyServiceOn. The box is first
 * set from the stored value, which is true when the key is absent. The listener is attached next,
 * and then FindViews sets the box again from the static flag.
 */
package com.taltarex.tabs;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.R;

public class TranslateTab extends Fragment {

	CheckBox copyServiceOnOffchk;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	/**
	 * Holds the last stored copy-service value; the listener flips it rather than reading the
	 * callback argument.
	 */
	boolean checkservice;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.translate_tab, container,
				false);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
				.getApplicationContext());
		edit = prefs.edit();

		checkservice = prefs.getBoolean("isCopyService_On", true);

		copyServiceOnOffchk = (CheckBox) view.findViewById(R.id.checkBox5s);
		copyServiceOnOffchk.setChecked(checkservice);
		copyServiceOnOffchk
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isCopyServiceOn) {
						// The listener fires only on a real state change, so flipping keeps
						// checkservice equal to the box whenever the two matched before; the
						// flipped value is what gets saved.
						if(checkservice){
							edit.putBoolean("isCopyService_On", false);
							checkservice = false;
						}
						else{
							edit.putBoolean("isCopyService_On", true);
							checkservice = true;
						}
						if (GujaratiUtils.isUpHoneycomb) {
							edit.apply();
						} else {
							edit.commit();
						}
						GujaratiUtils.isCopyServiceOn = isCopyServiceOn;							
					}
				});
        
		FindViews(view);
		ApplyFonts(view);
		return view;
	}
	
	private void ApplyFonts(View view) 
	{
		Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
		Typeface tf1= Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
		
		TextView t1;
		t1 = (TextView)view.findViewById(R.id.simpletex72);
		t1.setTypeface(tf1);
		
		}
	private void FindViews(View v) {
		copyServiceOnOffchk = (CheckBox) v.findViewById(R.id.checkBox5s);
		
		// This runs after the listener is attached. If the static flag differs from the stored
		// preference, setChecked fires onCheckedChanged, which flips and saves the preference and
		// copies the new state into the static.
		if (GujaratiUtils.isCopyServiceOn) { 
			copyServiceOnOffchk.setChecked(true);
		}
		else {
			copyServiceOnOffchk.setChecked(false);
		}
		
		
	}

}
