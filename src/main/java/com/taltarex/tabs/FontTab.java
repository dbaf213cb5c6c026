/*
 * Theme color tab with two swatches, for key text color and preview text color, each showing the
 * selected theme's entry in the GujaratiUtils color arrays. Each button opens a color picker. Its
 * OK handler stores the pick in the shared colors field and calls displayColor. displayColor
 * writes the color as #RRGGBB into the slot for selectThemeNo, persists the whole array as one
 * comma-joined string and repaints the matching swatch.
 */
package com.taltarex.tabs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.KeyboardSettingActivityGreen;
import com.tech.lang.keyboard.gujaratikeyboard.R;

public class FontTab extends Fragment {
	View textColorview, previewTextColorview;
	/**
	 * Passed as the picker's initial color; no code here reassigns it, so the dialog opens on
	 * opaque white.
	 */
	private int currentBackgroundColor = 0xffffffff;
	/**
	 * The color being handled: set from GujaratiUtils before a dialog opens and replaced by the
	 * picked color on OK, which displayColor then formats.
	 */
	int colors;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflatedView = inflater.inflate(R.layout.font_tab, container, false);
		FindViews(inflatedView);
		ApplyFonts(inflatedView);
		return inflatedView;
	}

	private void FindViews(View inflatedView) {
		textColorview = inflatedView.findViewById(R.id.textColorview);
		previewTextColorview = inflatedView.findViewById(R.id.previewColorview);

		textColorview.setBackgroundResource(R.drawable.roundrect);
		// mutate() gives this view its own drawable state, so recoloring it does not tint other
		// views that use the roundrect resource; displayColor later relies on this same instance.
		GradientDrawable drawable = (GradientDrawable) textColorview.getBackground().mutate();
		drawable.setColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));

		previewTextColorview.setBackgroundResource(R.drawable.roundrect);
		drawable = (GradientDrawable) previewTextColorview.getBackground().mutate();
		drawable.setColor(Color.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo]));

		ImageButton textColorBtn = (ImageButton) inflatedView.findViewById(R.id.textColorBtn);
		textColorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colors = GujaratiUtils.textColorCode;
				// isTextColor true routes the picked color to the text color array; the preview
				// button below passes false.
				openDialog(false, true);
			}
		});
		ImageButton previewColorBtn = (ImageButton) inflatedView.findViewById(R.id.ChngePreviewColorBtn);
		previewColorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colors = GujaratiUtils.hintColorCode;
				openDialog(false, false);
			}
		});
	}
	private void ApplyFonts(View inflatedView) {

		Typeface myFontheavy = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf"
		);
		Typeface myFontbook = Typeface.createFromAsset(getActivity().getAssets(), "book.otf"
		);

		((TextView) inflatedView.findViewById(R.id.simpletext11)).setTypeface(myFontbook);
		((TextView) inflatedView.findViewById(R.id.simpletext12)).setTypeface(myFontbook);
	}
	/**
	 * Builds and shows the picker on KeyboardSettingActivityGreen.act; selecting a color or
	 * cancelling does nothing, and only OK changes state.
	 */
	void openDialog(boolean supportsAlpha, final boolean isTextColor) {
		ColorPickerDialogBuilder
				.with(KeyboardSettingActivityGreen.act)
				.setTitle("Choose color")
				.initialColor(currentBackgroundColor)
				.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
				.density(12)
				.setOnColorSelectedListener(new OnColorSelectedListener() {
					@Override
					public void onColorSelected(int i) {
					}
				})
				.setPositiveButton("ok", new ColorPickerClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int selectedColor,
										Integer[] allColors) {
						colors = selectedColor;
						displayColor(isTextColor);
						if (allColors != null) {
							StringBuilder sb = null;
							for (Integer color : allColors) {
								if (color == null)
									continue;
								if (sb == null)
									sb = new StringBuilder("Color List:");
								sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
							}
						}
					}
				})
				.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
					}
				})
				.showColorEdit(true)
				.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
				.build()
				.show();
	}

	@SuppressLint("NewApi")
	void displayColor(boolean isTextColor) {
		StringBuilder sb;
		if (isTextColor) {
			// %08x prints the full 32-bit ARGB value as eight hex digits, and the last six are
			// kept, which drops alpha: 0xff3366cc becomes "#3366cc".
			String colorText = String.format("Current color: %08x", colors);
			GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo] = "#" + colorText.substring(colorText.length() - 6, colorText.length());

			sb = new StringBuilder();
			// Each theme's entry is followed by a comma, so three entries give
			// "#111111,#222222,#333333," under a single preference key.
			for (int i = 0; i < GujaratiUtils.tmpthemeTextColor.length; i++) {
				sb.append(GujaratiUtils.tmpthemeTextColor[i]);
				sb.append(",");
			}

			// The text branch records isTextColorSet both in preferences and in GujaratiUtils; the
			// preview branch below sets no such flag.
			KeyboardSettingActivityGreen.edit.putBoolean("isTextColorSet", true);
			GujaratiUtils.isTextColorSet = true;
			KeyboardSettingActivityGreen.edit.putString("textcolor", sb.toString());

			if (GujaratiUtils.isUpHoneycomb)
				KeyboardSettingActivityGreen.edit.apply();
			else
				KeyboardSettingActivityGreen.edit.commit();
		} else {
			String colorText = String.format("Current color: %08x", colors);
			GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo] = "#" + colorText.substring(colorText.length() - 6, colorText.length());

			sb = new StringBuilder();
			for (int i = 0; i < GujaratiUtils.tmppreviewTextColor.length; i++) {
				sb.append(GujaratiUtils.tmppreviewTextColor[i]);
				sb.append(",");
			}

			KeyboardSettingActivityGreen.edit.putString("previewtextcolor", sb.toString());

			if (GujaratiUtils.isUpHoneycomb)
				KeyboardSettingActivityGreen.edit.apply();
			else
				KeyboardSettingActivityGreen.edit.commit();
		}

		// Color.parseColor accepts the stored "#RRGGBB" string. The background is the drawable
		// mutated in FindViews, so only this swatch changes.
		if (isTextColor) {
			GradientDrawable drawable = (GradientDrawable) textColorview.getBackground();
			drawable.setColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
		} else {
			GradientDrawable drawable = (GradientDrawable) previewTextColorview.getBackground();
			drawable.setColor(Color.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.selectThemeNo]));
		}
	}
}
