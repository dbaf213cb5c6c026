package com.tech.lang.keyboard.gujaratikeyboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiKeyboardView;
import com.tech.lang.keyboard.gujaratikeyboard.GujaratiKeypad;
import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.R;

/**
 * Rows of the keyboard's language list; row i is language i (0 Gujarati, 1 English). A tap
 * switches the keyboard to it and closes the list.
 */
public class MyCustomKeyboardLangAdapter extends ArrayAdapter<String> {
	GujaratiKeyboardView view;

	public MyCustomKeyboardLangAdapter(Context context, String[] langs, GujaratiKeyboardView view) {
		super(context, R.layout.keypad_lang_row, langs);
		this.view = view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GujaratiUtils.CurrentLang = position;
				((GujaratiKeypad) GujaratiKeypad.ims).showLetters();
				view.dismissLangPopup();
			}
		});
		return row;
	}
}
