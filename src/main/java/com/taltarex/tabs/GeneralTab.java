/*
 * Builds the general settings tab: five checkboxes whose starting state comes from stored
 * preferences or GujaratiUtils statics, and whose changes are written back to both. onCreateView
 * inflates the layout and sets each box's state. It then attaches the listeners. Each listener
 * puts one boolean key and saves with apply or commit, depending on GujaratiUtils.isUpHoneycomb.
 * It also copies the value into a GujaratiUtils static, so code that reads those statics sees the
 * change without rereading preferences. Finally, ApplyFonts sets the book.otf typeface on the
 * labels.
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
import com.tech.lang.keyboard.gujaratikeyboard.KeyboardSettingActivityGreen;
import com.tech.lang.keyboard.gujaratikeyboard.R;

public class GeneralTab extends Fragment {
		CheckBox capsOnOffchk, vibrateOnOffchk, previewOnOffchk,suggestionOnOffchk,languageOnOffchk;
		/**
		 * prefs and edit point at the default shared preferences and are used only by the language
		 * box; the other four boxes save through KeyboardSettingActivityGreen.edit.
		 */
		SharedPreferences prefs;
		SharedPreferences.Editor edit;
		boolean check;

		@Override
		public View onCreateView(LayoutInflater inflater,
				@Nullable ViewGroup container,
				@Nullable Bundle savedInstanceState) {

			final View view = inflater.inflate(R.layout.general_tab, container,
					false);
			
			prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
					.getApplicationContext());
			edit = prefs.edit();

			// An absent key yields true, so the language box starts checked until the user first
			// turns it off.
			check = prefs.getBoolean("chnagelangu", true);

			languageOnOffchk = (CheckBox) view.findViewById(R.id.checkBox5s);
			// The state is set before the listener is attached, so restoring it does not write the
			// preference back.
			languageOnOffchk.setChecked(check);
			languageOnOffchk
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton button,
								boolean checkLanguage) {
							edit.putBoolean("chnagelangu", checkLanguage);
							// apply queues the disk write and returns at once, while commit writes
							// synchronously; the GujaratiUtils.isUpHoneycomb flag picks between
							// them.
							if (GujaratiUtils.isUpHoneycomb) {
								edit.apply();
							} else {
								edit.commit();
							}
							GujaratiUtils.checkLanguage = checkLanguage;
						}
					});
        
			// This must come before the registrations below: FindViews assigns the four checkbox
			// fields the listeners are attached to, and its setChecked calls would otherwise fire
			// those listeners and save.
			FindViews(view);
			
			capsOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean caps) {
					// This dereferences the settings activity's static editor, so that editor has
					// to be assigned by the time the user toggles any of these boxes.
					KeyboardSettingActivityGreen.edit.putBoolean("capsEnable", caps);
					if (GujaratiUtils.isUpHoneycomb) {
						KeyboardSettingActivityGreen.edit.apply();
					} else {
						KeyboardSettingActivityGreen.edit.commit();
					}
					GujaratiUtils.isCapsOn = caps;
				}
			});
			
			vibrateOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean vibrate) {
					KeyboardSettingActivityGreen.edit.putBoolean("vibEnable", vibrate);
					if (GujaratiUtils.isUpHoneycomb) {
						KeyboardSettingActivityGreen.edit.apply();
					} else {
						KeyboardSettingActivityGreen.edit.commit();
					}
					GujaratiUtils.isVibrateOn = vibrate;
				}
			});
			
			previewOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean preview) {
					KeyboardSettingActivityGreen.edit.putBoolean("prevEnable", preview);
					if (GujaratiUtils.isUpHoneycomb) {
						KeyboardSettingActivityGreen.edit.apply();
					} else {
						KeyboardSettingActivityGreen.edit.commit();
					}
					GujaratiUtils.isPreviewEnabled = preview;
				}
			});

			// A CompoundButton holds one change listener, so this registration replaces the one
			// set on capsOnOffchk above.
			capsOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean caps) {
					KeyboardSettingActivityGreen.edit.putBoolean("capsEnable", caps);
					if (GujaratiUtils.isUpHoneycomb) {
						KeyboardSettingActivityGreen.edit.apply();
					} else {
						KeyboardSettingActivityGreen.edit.commit();
					}
					GujaratiUtils.isCapsOn = caps;
				}
			});
			
			suggestionOnOffchk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean suggestion) {
					KeyboardSettingActivityGreen.edit.putBoolean("suggestionEnable", suggestion);
					if (GujaratiUtils.isUpHoneycomb) {
						KeyboardSettingActivityGreen.edit.apply();
					} else {
						KeyboardSettingActivityGreen.edit.commit();
					}
					GujaratiUtils.isSuggestionView = suggestion;
				}
			});
			
			ApplyFonts(view);
			return view;
		}
		
		/**
		 * Loads book.otf from the app assets and applies it to six label TextViews; each id has to
		 * exist in general_tab, or setTypeface is called on null.
		 */
		private void ApplyFonts(View view) 
		{
			Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
			Typeface tf1= Typeface.createFromAsset(getActivity().getAssets(), "book.otf");
			
			TextView t1,t2,t3,t4,t5,t6;
			t1 = (TextView)view.findViewById(R.id.simpletext3);
			t1.setTypeface(tf1);
			
			t2 = (TextView)view.findViewById(R.id.simpletext4);
			t2.setTypeface(tf1);
			
			t3 = (TextView)view.findViewById(R.id.simpletext5);
			t3.setTypeface(tf1);
			
			t4 = (TextView)view.findViewById(R.id.simpletext6);
			t4.setTypeface(tf1);
			
			t5 = (TextView)view.findViewById(R.id.simpletext7);
			t5.setTypeface(tf1);
			
			t6 = (TextView)view.findViewById(R.id.simpletext72);
			t6.setTypeface(tf1);
			
			
			
			}
		/**
		 * Binds the caps, preview, vibrate and suggestion boxes and copies each state from its
		 * GujaratiUtils flag; each if/else has the same effect as setChecked(flag).
		 */
		private void FindViews(View v) {
			capsOnOffchk = (CheckBox) v.findViewById(R.id.checkBox1);
			previewOnOffchk = (CheckBox) v.findViewById(R.id.checkBox2);
			vibrateOnOffchk = (CheckBox) v.findViewById(R.id.checkBox3);
			suggestionOnOffchk=(CheckBox) v.findViewById(R.id.checkBox5);

			if (GujaratiUtils.isVibrateOn) { 
				vibrateOnOffchk.setChecked(true);
			}
			else {
				vibrateOnOffchk.setChecked(false);
			}
			
			if (GujaratiUtils.isPreviewEnabled) {
				previewOnOffchk.setChecked(true);
			}
			else {
				previewOnOffchk.setChecked(false);
			}
			
			if (GujaratiUtils.isCapsOn) {
				capsOnOffchk.setChecked(true);
			}
			else {
				capsOnOffchk.setChecked(false);
			}
			
			if(GujaratiUtils.isSuggestionView){
				suggestionOnOffchk.setChecked(true);
			}
			else{
				suggestionOnOffchk.setChecked(false);
			}
		}
	
	}
