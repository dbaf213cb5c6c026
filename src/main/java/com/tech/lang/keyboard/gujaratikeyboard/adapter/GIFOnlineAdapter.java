/*
 * Shows sticker categories as rows of name and download state, and turns a tap on a row into a
 * call to the sticker screen's onItemClick with that row's position.
 */
package com.tech.lang.keyboard.gujaratikeyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tech.lang.keyboard.gujaratikeyboard.R;
import com.tech.lang.keyboard.gujaratikeyboard.StickerDownloadActivity;

import java.util.ArrayList;

/**
 * A row per sticker category; tapping a row asks the sticker screen to download it.
 */
public class GIFOnlineAdapter extends ArrayAdapter<StickerModel> {
	int type;

	public GIFOnlineAdapter(Context context, ArrayList<StickerModel> models, int type) {
		super(context, R.layout.sticker_row, models);
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_row, parent, false);
		// The state label checks isSelected first, so a model that is both selected and available
		// reads "Downloading...".
		StickerModel model = getItem(position);
		((TextView) convertView.findViewById(R.id.stickerName)).setText(model.name);
		((TextView) convertView.findViewById(R.id.stickerState)).setText(
				model.isSelected ? "Downloading..." : model.isAvailable ? "Stored" : "Download");
		// The listener is set on every call because a recycled row still carries the listener, and
		// so the position, of the row it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StickerDownloadActivity.act.onItemClick(position);
			}
		});
		return convertView;
	}
}
