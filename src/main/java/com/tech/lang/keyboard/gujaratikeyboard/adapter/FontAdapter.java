/*
 * Lists font style names, each row showing its name in the matching asset font and marking the
 * saved style. A tap stores the row position as CurrentFontStyle and in the preferences.
 */
package com.tech.lang.keyboard.gujaratikeyboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.R;

import java.util.ArrayList;

/**
 * A row per font style, drawn in that style; tapping a row makes it the keyboard's style and
 * saves it.
 */
public class FontAdapter extends ArrayAdapter<String> {

	public FontAdapter(Context context, ArrayList<String> styles) {
		super(context, R.layout.font_row, styles);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.font_row, parent, false);
		TextView text = (TextView) convertView.findViewById(R.id.fontText);
		text.setText(getItem(position));
		// The row position indexes fontCollectionFromAsset, so the list may hold no more names
		// than that array has entries.
		text.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				GujaratiUtils.fontCollectionFromAsset[position]));
		((RadioButton) convertView.findViewById(R.id.fontSelected))
				.setChecked(position == GujaratiUtils.CurrentFontStyle);
		// The listener is set on every bind because recycled rows would otherwise keep another
		// row's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GujaratiUtils.CurrentFontStyle = position;
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
						.putInt("CurrentFontStyle", position).commit();
				// Redrawing the rows moves the radio mark to the new choice.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
