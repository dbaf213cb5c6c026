/*
 * Settings tab with three seek bars: portrait keyboard height, landscape keyboard height and
 * suggestion text size. Base heights come from the display metrics before FindById runs, because
 * FindById uses them to seed unset heights and to place each bar. When a bar is released, its
 * position is mapped to a step by getHeightStep, and a dp offset is applied to the base height.
 * The result goes to static fields in GujaratiUtils and is persisted through the shared editor
 * KeyboardSettingActivityGreen.edit.
 */
package com.taltarex.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tech.lang.keyboard.gujaratikeyboard.GujaratiUtils;
import com.tech.lang.keyboard.gujaratikeyboard.KeyboardSettingActivityGreen;
import com.tech.lang.keyboard.gujaratikeyboard.R;

public class DisplayTab extends Fragment  {
	/**
	 * All three bars are looked up in FindById, so the listeners below can only be attached after
	 * that call.
	 */
	SeekBar heightSeeker, SuggetionTextSize, landheightSeeker;
	int screenHieght = 0;
	int defaultKeyboardHeight = 0;
	int defaultKeyboardHeightland = 0;
	int landscapeKeyboardHeight = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflatedView = inflater.inflate(R.layout.diplay_tab, container, false);

		WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Base heights come from the screen's long and short sides, whichever way it is held: a third
		// of the long side for portrait, half the short side for landscape. With 1920 and 1080 px
		// they are 640 and 540 px.
		defaultKeyboardHeight = Math.max(metrics.heightPixels, metrics.widthPixels) / 3;
		defaultKeyboardHeightland = Math.min(metrics.heightPixels, metrics.widthPixels) / 2;

		ApplyFonts(inflatedView);

		landscapeKeyboardHeight = metrics.widthPixels;
		screenHieght = metrics.heightPixels;
		FindById(inflatedView);
		// Only the position on release counts; onProgressChanged does nothing, so dragging changes
		// no setting until the finger lifts.
		heightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = heightSeeker.getProgress();
				// Portrait steps apply offsets of -20, 0, +60, +110 and +160 dp, each converted to
				// pixels by pxFromDp. For example, progress 25 is step 1 and keeps the base
				// height, while progress 90 is step 4 and adds 160 dp.
				int step = getHeightStep(progress);
				switch (step) {
					case 0:
						GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight - GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 20);
						break;
					case 1:
						GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
						break;
					case 2:
						GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight + GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 60);
						break;
					case 3:
						GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight + GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 110);
						break;
					case 4:
						GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight + GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 160);
						break;
					default:
						GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
						break;
				}
				// Both values are kept: the pixel height for the keyboard to use, and the raw
				// progress, which FindById reads to restore the bar position.
				GujaratiUtils.progressDefault = progress;
				KeyboardSettingActivityGreen.edit.putInt("keyboardHeight", GujaratiUtils.DynamicKeyboardHeight);
				KeyboardSettingActivityGreen.edit.putInt("progressDefault", progress);
				// commit writes synchronously here, unlike the landscape listener, which chooses
				// apply when isUpHoneycomb is set.
				KeyboardSettingActivityGreen.edit.commit();
			}
		});

		landheightSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = landheightSeeker.getProgress();
				// Landscape steps use the offsets -20, -10, 0, +20 and +40 dp, so step 2 (progress
				// 41 to 60) keeps the landscape base unchanged.
				int step = getHeightStep(progress);
				switch (step) {
					case 0:
						GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland - GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 20);
						break;
					case 1:
						GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland - GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 10);
						break;
					case 2:
						GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
						break;
					case 3:
						GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland + GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 20);
						break;
					case 4:
						GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland + GujaratiUtils.pxFromDp(getActivity().getApplicationContext(), 40);
						break;
					default:
						GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
						break;
				}
				GujaratiUtils.progressDefaultLand = progress;
				KeyboardSettingActivityGreen.edit.putInt("keyboardHeightLand", GujaratiUtils.DynamicKeyboardHeightLandScape);
				KeyboardSettingActivityGreen.edit.putInt("progressDefaultLand", progress);
				// apply queues the disk write and returns at once, while commit blocks until it
				// finishes; GujaratiUtils.isUpHoneycomb picks which one is used.
				if (GujaratiUtils.isUpHoneycomb)
					KeyboardSettingActivityGreen.edit.apply();
				else
					KeyboardSettingActivityGreen.edit.commit();
			}
		});

		SuggetionTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The bar range 0 to 9 maps to text sizes 10 to 19. FindById reverses this with %
				// 10, so a stored size of 14 places the bar at 4.
				GujaratiUtils.suggestiontextsize = SuggetionTextSize.getProgress() + 10;
				KeyboardSettingActivityGreen.edit.putInt("suggetiontextsize", GujaratiUtils.suggestiontextsize);
				KeyboardSettingActivityGreen.edit.commit();
			}
		});

		return inflatedView;
	}
	/**
	 * Loads two typefaces from assets and sets the book face on three labels of this layout.
	 */
	private void ApplyFonts(View inflatedView) {

		Typeface myFontheavy = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf"
		);
		Typeface myFontbook = Typeface.createFromAsset(getActivity().getAssets(), "book.otf"
		);

		((TextView) inflatedView.findViewById(R.id.simpletext8)).setTypeface(myFontbook);
		((TextView) inflatedView.findViewById(R.id.simpletext9)).setTypeface(myFontbook);
		((TextView) inflatedView.findViewById(R.id.simpletext10)).setTypeface(myFontbook);
	}
	/*
	find the seek bars and set their initial positions
	 */
	private void FindById(View inflatedView) {
		heightSeeker = (SeekBar) inflatedView.findViewById(R.id.seekBarHeight);
		heightSeeker.setMax(100);

		// A value of -1 means no height is set yet. The portrait base is then adopted and the bar
		// is placed at 25, which getHeightStep maps to step 1, the step that leaves the base
		// unchanged.
		if (GujaratiUtils.DynamicKeyboardHeight == -1) {
			GujaratiUtils.DynamicKeyboardHeight = defaultKeyboardHeight;
			heightSeeker.setProgress(25);

		} else {
			heightSeeker.setProgress(GujaratiUtils.progressDefault);
		}
		landheightSeeker = (SeekBar) inflatedView.findViewById(R.id.seekBarLandHeight);
		landheightSeeker.setMax(100);
		// Landscape follows the same rule, except that the starting position is 50, which maps to
		// step 2, the unchanged landscape base.
		if (GujaratiUtils.DynamicKeyboardHeightLandScape == -1) {
			GujaratiUtils.DynamicKeyboardHeightLandScape = defaultKeyboardHeightland;
			landheightSeeker.setProgress(50);

		} else {
			landheightSeeker.setProgress(GujaratiUtils.progressDefaultLand);
		}
		SuggetionTextSize = (SeekBar) inflatedView.findViewById(R.id.seekBarTextSize);
		SuggetionTextSize.setMax(9);
		SuggetionTextSize.setProgress(GujaratiUtils.suggestiontextsize % 10);

	}

	// maps a 0..100 progress value to one of five height steps
	private int getHeightStep(int progress) {
		// Upper bounds are inclusive, so 20 gives step 0 and 21 gives step 1. Values above 100
		// fall back to step 0, and so does anything at or below 20, including negatives.
		if (progress <= 20) {
			return 0;
		} else if (progress <= 40) {
			return 1;
		} else if (progress <= 60) {
			return 2;
		} else if (progress <= 80) {
			return 3;
		} else if (progress <= 100) {
			return 4;
		} else {
			return 0;
		}
	}
}
