/*
 * Draws every key label of an Android KeyboardView itself, choosing the font, colour and size per
 * key, and shows its own letter-preview and language-list popups instead of the built-in preview.
 * Each constructor turns the built-in preview off and runs init, which sets up both paints and the
 * shared preview popup. onDraw refreshes keys and records the top-left corner of each character
 * key. onTouchEvent hit-tests touches against those records and onPressKey looks keys up by code,
 * and both call showPreviewPopup. The popups, their text views and the theme, font and language
 * choices are static fields of GujaratiUtils that other parts of the keyboard share.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tech.lang.keyboard.gujaratikeyboard.adapter.MyCustomKeyboardLangAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class GujaratiKeyboardView extends KeyboardView
{
	MyCustomKeyboardLangAdapter langAdapter;
	/**
	 * Set from the current keyboard on every onDraw and iterated by onTouchEvent and onPressKey,
	 * so both rely on at least one draw having happened.
	 */
	List<Key> keys = null;
	List<Key> totalkey = null;
	/**
	 * Coordinates of the latest touch, truncated to int.
	 */
	int x = 0, y = 0;
	Typeface fontstyle = null;
	private PopupWindow langPopup;
	View langView;
	Paint fontPaint = new Paint();
	Paint simplePaint = new Paint();
	Context context;
	/**
	 * Size of the last character key recorded by onDraw; onTouchEvent uses it as the hit box for
	 * every recorded key.
	 */
	int keyWidth = 0, keyHeight = 0;
	int mPopupPreviewOffsetX;
	int mPopupPreviewOffsetY;
	int mWindowY;
	/**
	 * Labels of touched character keys, appended by onTouchEvent only when a label differs from
	 * the end of the string.
	 */
	String hitLetters = new String();
	/**
	 * Top-left corners of character keys, indexed in keyboard list order by onDraw; the 126 slots
	 * bound how many such keys a layout may have.
	 */
	int[] letterX = null, letterY = null;
	/**
	 * Filled on the first popup and reused afterwards by both popup methods, together with
	 * mWindowY, the view's Y on screen.
	 */
	int[] mOffsetInWindow = null;
	int mPreviewOffset = 0;

	/**
	 * Preview text layouts, one per theme, indexed by GujaratiUtils.themeNo in setPopup; with ten
	 * entries, themeNo must stay within 0 to 9.
	 */
	int[] previewLayout = {
			R.layout.keypad_prev,
			R.layout.keypad_prev1, 
			R.layout.keypad_prev2, 
			R.layout.keypad_prev3,
			R.layout.keypad_prev4, 
			R.layout.keypad_prev5, 
			R.layout.keypad_prev6, 
			R.layout.keypad_prev7,
			R.layout.keypad_prev8, 
			R.layout.keypad_prev9 };

	/**
	 * Each constructor disables KeyboardView's own key preview and stores context before init,
	 * because setPopup inflates views through it.
	 */
	public GujaratiKeyboardView(Context context)
	{
		super(context, null);
		this.context = context;
		setPreviewEnabled(false);
		init();
	}

	public GujaratiKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		setPreviewEnabled(false);
		init();
	}

	public GujaratiKeyboardView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		setPreviewEnabled(false);
		init();
	}

	public void init()
	{
		letterX = new int[126];
		letterY = new int[126];

		// Language 0 draws labels in the asset font picked by CurrentFontStyle, and other
		// languages use the default bold face. fontstyle must be set here before setPopup, which
		// gives the same face to the preview text.
		if (GujaratiUtils.CurrentLang == 0)
		{
			fontstyle = Typeface.createFromAsset(getContext().getAssets(),
					GujaratiUtils.fontCollectionFromAsset[GujaratiUtils.CurrentFontStyle]);
			fontPaint.setTypeface(fontstyle);
		}
		else
		{
			fontPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}

		// Centre alignment lets onDraw pass the key's horizontal middle as the text x. The later
		// stroke and style calls replace the earlier ones, leaving width 1 and FILL.
		fontPaint.setTextAlign(Paint.Align.CENTER);
		// Label colour is indexed by selectThemeNo, while setPopup colours the preview by themeNo.
		fontPaint.setColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
		fontPaint.setStrokeWidth(0.3f);
		fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fontPaint.setStrokeWidth(1);
		fontPaint.setStyle(Paint.Style.FILL);
		fontPaint.setAntiAlias(true);

		// simplePaint draws the labels whose codes appear in GujaratiUtils.defaultCharacter, in
		// the default face.
		simplePaint.setTypeface(Typeface.DEFAULT);
		simplePaint.setTextAlign(Paint.Align.CENTER);
		simplePaint.setColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
		simplePaint.setStrokeWidth(0.3f);
		simplePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		simplePaint.setStrokeWidth(1);
		simplePaint.setStyle(Paint.Style.FILL);
		simplePaint.setAntiAlias(true);

		setPopup();
		invalidate();
	}

	// True for labelled keys that produce a character, i.e. none of the special function codes
	// and not space. onDraw stores and onTouchEvent hit-tests exactly these keys.
	private boolean hasCharKey(Key key)
	{
		boolean ret = false;

		// Example: code -5000 with a label passes this test but sets ret, so the method returns
		// false; an unlisted code with a label returns true.
		if (key.codes[0] != -2830 && key.codes[0] != 32 && key.label != null)
		{
			ret = ret | (key.codes[0] == -2831) | (key.codes[0] == -5000)
					| (key.codes[0] == -6002) | (key.codes[0] == -6003)
					| (key.codes[0] == -1762) | (key.codes[0] == -1763)
					| (key.codes[0] == -97886) | (key.codes[0] == -97890)
					| (key.codes[0] == -9789001) | (key.codes[0] == -972550)
					| (key.codes[0] == -978903) | (key.codes[0] == -99255)
					| (key.codes[0] == -97255) | (key.codes[0] == -978901)
					| (key.codes[0] == -978902) | (key.codes[0] == -9789020);

			if (!ret)
				return true;
		}

		return false;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Refreshed on each draw so that touches and presses see the layout currently set; i
		// counts the character keys recorded so far.
		keys = getKeyboard().getKeys();
		totalkey = getKeyboard().getKeys();
		int i = 0;

		for (Iterator<Key> iterator = keys.iterator(); iterator.hasNext();)
		{
			Key k = iterator.next();

			if (k.label != null)
			{
				// Done, shift and -978903 get no label drawn here; only codes reaching the default
				// branch are drawn and may be recorded.
				switch (k.codes[0])
				{
					case Keyboard.KEYCODE_DONE:
					case Keyboard.KEYCODE_SHIFT:
					case -978903:
						k.repeatable = false;
						break;

					case Keyboard.KEYCODE_DELETE:
						// Only the delete key repeats while held.
						k.repeatable = true;
						break;

					default:
						k.repeatable = false;

						// The code's decimal text is searched for inside defaultCharacter: a match
						// draws with simplePaint, anything else with the language font. Text size
						// depends on whether the label is "?123", "sym" or anything else.
						if (!GujaratiUtils.defaultCharacter.contains(""
								+ k.codes[0]))
						{
							if (k.label.toString().equals("?123"))
							{
								fontPaint.setTextSize((int) (getResources()
										.getDimension(R.dimen.key123_text_size)));
							}
							else if (k.label.toString().equals("sym"))
							{
								fontPaint.setTextSize((int) (getResources()
										.getDimension(R.dimen.keysym_text_size)));
							}
							else
							{
								fontPaint.setTextSize((int) (getResources()
										.getDimension(R.dimen.key_text_size)));
							}

							String s = k.label.toString();

							// For language 0 any casing of "abc" becomes lowercase, but caps is
							// applied afterwards and still raises it.
							if ((GujaratiUtils.CurrentLang == 0)
									&& (s.equalsIgnoreCase("abc")))
								s = "abc";

							if (GujaratiKeypad.caps)
								s = s.toUpperCase(Locale.getDefault());

							// x is the key's centre; the baseline is the key's vertical middle
							// pushed down by text_top_margin.
							canvas.drawText(
									s,
									k.x + k.width / 2,
									k.y
											+ (k.height / 2)
											+ ((int) (getResources()
													.getDimension(R.dimen.text_top_margin))),
									fontPaint);
						}
						else
						{
							if (k.label.toString().equals("?123"))
							{
								simplePaint.setTextSize((int) getResources()
										.getDimension(R.dimen.key123_text_size));
							}
							else if (k.label.toString().equals("sym"))
							{
								simplePaint.setTextSize((int) getResources()
										.getDimension(R.dimen.keysym_text_size));
							}
							else
							{
								simplePaint.setTextSize((int) getResources()
										.getDimension(R.dimen.key_text_size));
							}

							String s = k.label.toString();

							if (GujaratiKeypad.caps)
								s = s.toUpperCase(Locale.getDefault());
							canvas.drawText(
									s,
									k.x + k.width / 2,
									k.y
											+ (k.height / 2)
											+ ((int) (getResources()
													.getDimension(R.dimen.text_top_margin))),
									simplePaint);
						}

						// Uses the same predicate and key order as onTouchEvent, so index i here
						// matches onTouchEvent's count for the same key.
						if (hasCharKey(k))
						{
							letterX[i] = k.x;
							letterY[i] = k.y;
							keyHeight = k.height;
							keyWidth = k.width;
							i++;
						}

						break;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		x = (int) me.getX();
		y = (int) me.getY();
		float xcor = me.getX();
		float ycor = me.getY();
		int p = me.getPointerCount();
		int count = 0;

		try
		{
			// Before the first onDraw keys is null; the outer catch then lets the touch go
			// straight to the base class.
			for (Iterator<Key> iterator = keys.iterator(); iterator.hasNext();)
			{
				Key k = iterator.next();
				int code = k.codes[0];

				try
				{
					// Every code skipped here is also rejected by hasCharKey or never recorded by
					// onDraw, so skipping it keeps count aligned with onDraw's index.
					switch (code)
					{
						case Keyboard.KEYCODE_SHIFT:
						case -978903:
						case 32:
						case -2831:
						case -2830:
						case -6003:
						case -6002:
						case -97886:
						case Keyboard.KEYCODE_DELETE:
						case Keyboard.KEYCODE_DONE:
							break;

						default:

							// Only single-finger touches are hit-tested; count advances for every
							// character key, hit or not.
							if (hasCharKey(k) && p == 1)
							{
								// Edges are inclusive on all four sides, using the shared keyWidth
								// and keyHeight.
								if (xcor >= letterX[count]
										&& xcor <= letterX[count] + keyWidth
										&& ycor >= letterY[count]
										&& ycor <= letterY[count] + keyHeight)
								{
									// The first letter after hitLetters is empty or holds "null"
									// is appended without a preview; later letters show a preview
									// only when they differ from the last one. Example: touching A
									// then moving to B gives "A" with no preview, then "AB" with B
									// previewed; further move events over B change nothing.
									if (hitLetters == null
											|| hitLetters.contains("null")
											|| hitLetters.length() <= 0)
									{
										hitLetters = hitLetters + k.label;
									}
									else
									{
										if (!hitLetters.endsWith(k.label.toString()))
										{
											hitLetters = hitLetters + k.label;
											showPreviewPopup(k.codes[0], k);
										}
									}
								}

								count++;
							}

							break;
					}

				}
				catch (Exception e)
				{
					// skip this key and go on with the next one
				}
			}
		}
		catch (Exception e)
		{
		}

		// Requests a redraw and lets KeyboardView handle the actual key press.
		postInvalidate();
		return super.onTouchEvent(me);
	}

	/**
	 * Shows the preview for the first key whose primary code equals key. Function codes are
	 * excluded, but -97886 is not, so pressing it reaches showPreviewPopup and opens the language
	 * list.
	 */
	public void onPressKey(int key)
	{
		if ((key != Keyboard.KEYCODE_SHIFT) && (key != Keyboard.KEYCODE_DELETE)
				&& (key != -978903) && (key != Keyboard.KEYCODE_DONE)
				&& (key != 32) && (key != -2830) && (key != -2831)
				&& (key != -6002) && (key != -6003) && (key != -1762)
				&& (key != -1763) && (key != -97890) && (key != -9789001)
				&& (key != -972550) && (key != -978901) && (key != -978902)
				&& (key != -9789020) && (key != -99255) && (key != -97255)
				&& (key != -5000))
		{
			Iterator<Keyboard.Key> it = keys.iterator();

			while (it.hasNext())
			{
				Key k = it.next();

				if (k.codes[0] == key)
				{
					showPreviewPopup(key, k);
					break;
				}
			}
		}
	}

	private void showPreviewPopup(int code, Key key)
	{
		try
		{
			// Code -97886 opens the language list instead of the letter preview; with previews
			// turned off a letter shows nothing.
			if ((key.codes[0] != -97886) && (GujaratiUtils.isPreviewEnabled))
			{
				GujaratiUtils.previewText.setText(key.label.toString());
				// Portrait adds 20 px to the popup height and 15 px to its width; landscape adds
				// 40 and 10.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
					showKey(GujaratiUtils.previewText, key, 20, 15);
				else
					showKey(GujaratiUtils.previewText, key, 40, 10);
			}
			else if (key.codes[0] == -97886)
			{
				if (GujaratiUtils.previewActivityisOpen == false)
				{
					Log.e("preview", "open");
				}

				showLongPressPreviewPopup(key, (char) key.codes[0]);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void showKey(TextView tv, Key key, int verticaloffsetValue, int horizontaloffsetValue)
	{
		if (key == null)
			return;

		// Measured with no limits so the text's natural width can be compared with the key width
		// plus padding. Example: key at x 100, y 200, width 60, height 80, text 50 wide, no
		// padding, portrait: width max(50,60)+15=75, height 80+20=100, x 100-(75-60)/2=93, y
		// 200-100=100, before window offsets.
		tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int previewPopupWidth = Math.max(tv.getMeasuredWidth(), key.width + tv.getPaddingLeft() + tv.getPaddingRight()) + horizontaloffsetValue;
		int previewPopupHeight = key.height + verticaloffsetValue;
		int popupPreviewX = key.x - (previewPopupWidth - key.width) / 2;
		int popupPreviewY = key.y - previewPopupHeight + mPreviewOffset;

		if (mOffsetInWindow == null)
		{
			mOffsetInWindow = new int[2];
			getLocationInWindow(mOffsetInWindow);
			mOffsetInWindow[0] += mPopupPreviewOffsetX;
			mOffsetInWindow[1] += mPopupPreviewOffsetY;
			int[] windowLocation = new int[2];
			getLocationOnScreen(windowLocation);
			mWindowY = windowLocation[1];
		}

		popupPreviewX += mOffsetInWindow[0];
		popupPreviewY += mOffsetInWindow[1];

		// If the popup would start above the top of the screen, it moves 2.5 key widths sideways
		// toward the keyboard's middle and drops by its own height.
		if (popupPreviewY + mWindowY < 0)
		{
			if (key.x + key.width <= getWidth() / 2)
			{
				popupPreviewX += (int) (key.width * 2.5);
			}
			else
			{
				popupPreviewX -= (int) (key.width * 2.5);
			}
			popupPreviewY += previewPopupHeight;
		}

		// An already showing popup is moved with update; update and first show apply different
		// pixel nudges (-5,-20 versus 0,-18).
		if (GujaratiUtils.previewPopup.isShowing())
		{
			GujaratiUtils.previewPopup.update(popupPreviewX - 5, popupPreviewY - 20, previewPopupWidth, previewPopupHeight);
		}
		else
		{
			GujaratiUtils.previewPopup.setWidth(previewPopupWidth);
			GujaratiUtils.previewPopup.setHeight(previewPopupHeight);
			GujaratiUtils.previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupPreviewX, popupPreviewY - 18);
		}

	}

	private void showLongPressPreviewPopup(Key key, char code)
	{
		// A new list view and adapter are built on every call; the adapter receives this view
		// along with the language list.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		langAdapter = new MyCustomKeyboardLangAdapter(context,
				GujaratiUtils.langueges, this);
		langView = inflater.inflate(R.layout.langlist_popup, null, false);

		ListView lvLang = (ListView) langView.findViewById(R.id.keyboardLangList);
		lvLang.setAdapter(langAdapter);
		Typeface faceR = Typeface.createFromAsset(getContext().getAssets(),
				"AvenirLTStd-Medium.otf");
		// The title view is stored statically and is also the view measured for the popup size.
		GujaratiUtils.langListTitle = ((TextView) langView.findViewById(R.id.textView1));
		GujaratiUtils.langListTitle.setTypeface(faceR);
		// The window is created once and kept static; its content is replaced on every call.
		if (GujaratiUtils.langListPopup == null)
		{
			GujaratiUtils.langListPopup = new PopupWindow(context);
		}

		GujaratiUtils.langListPopup.setContentView(langView);
		GujaratiUtils.langListPopup.setBackgroundDrawable(null);
		GujaratiUtils.langListPopup.setTouchable(true);
		GujaratiUtils.langListPopup.setAnimationStyle(R.style.PreviewPopupAnimation);

		// Extra 130 dp of height and 100 dp of width size the popup beyond the key for the
		// language list.
		if (GujaratiUtils.langListTitle != null)
			showKeypopup(
					key,
					GujaratiUtils.pxFromDp(context, 130.0f),
					GujaratiUtils.pxFromDp(context, 100f),
					GujaratiUtils.langListTitle);
	}

	private void showKeypopup(Key key, int verticaloffsetvalue, int horizontaloffsetvalue, TextView popUpPreview)
	{
		// Any open language list is dismissed first, so the show branch below is normally the one
		// taken; size and position follow the same steps as showKey.
		dismissLangPopup();
		if (key == null)
			return;

		popUpPreview.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int previewPopupWidth = Math.max(popUpPreview.getMeasuredWidth(), key.width + popUpPreview.getPaddingLeft() + popUpPreview.getPaddingRight()) + horizontaloffsetvalue;
		int previewPopupHeight = key.height + verticaloffsetvalue;
		int popupPreviewX = key.x - (previewPopupWidth - key.width) / 2;
		int popupPreviewY = key.y - previewPopupHeight + mPreviewOffset;

		if (mOffsetInWindow == null)
		{
			mOffsetInWindow = new int[2];
			getLocationInWindow(mOffsetInWindow);
			mOffsetInWindow[0] += mPopupPreviewOffsetX;
			mOffsetInWindow[1] += mPopupPreviewOffsetY;
			int[] windowLocation = new int[2];
			getLocationOnScreen(windowLocation);
			mWindowY = windowLocation[1];
		}

		popupPreviewX += mOffsetInWindow[0];
		popupPreviewY += mOffsetInWindow[1];

		if (popupPreviewY + mWindowY < 0)
		{
			if (key.x + key.width <= getWidth() / 2)
			{
				popupPreviewX += (int) (key.width * 2.5);
			}
			else
			{
				popupPreviewX -= (int) (key.width * 2.5);
			}
			popupPreviewY += previewPopupHeight;
		}
		int ox = 0;
		int oy = 0;

		// Orientation-dependent dp nudges are added to the final position.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			ox = GujaratiUtils.pxFromDp(context, 10);
			oy = GujaratiUtils.pxFromDp(context, 35);
		}
		else
		{
			ox = GujaratiUtils.pxFromDp(context, 14);
			oy = GujaratiUtils.pxFromDp(context, 26);
		}
		if (GujaratiUtils.langListPopup.isShowing())
		{
			GujaratiUtils.langListPopup.update(popupPreviewX + ox, popupPreviewY
					+ oy, previewPopupWidth, previewPopupHeight);
		}
		else
		{
			GujaratiUtils.langListPopup.setWidth(previewPopupWidth);
			GujaratiUtils.langListPopup.setHeight(previewPopupHeight);
			GujaratiUtils.langListPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupPreviewX + ox, popupPreviewY + oy);
		}
	}

	public void dismissPreviewPopup()
	{
		try
		{
			if (GujaratiUtils.previewPopup.isShowing())
				GujaratiUtils.previewPopup.dismiss();
		}
		catch (Exception exception)
		{
		}
		// invalidateAllKeys makes the next draw repaint every key.
		invalidateAllKeys();
	}

	public void dismissLangPopup()
	{
		try
		{
			// langListPopup and previewPopup are static and may not exist yet; the resulting
			// exception is swallowed so dismissing is harmless before the first show.
			if (GujaratiUtils.langListPopup.isShowing())
				GujaratiUtils.langListPopup.dismiss();
		}
		catch (Exception exception)
		{
		}
		invalidateAllKeys();
	}

	@SuppressLint("NewApi")
	public void setPopup()
	{
		// The shared popup and text view are created once; the text view is rebuilt only when a
		// previous theme number is recorded (not -1) and differs from themeNo, which is then
		// recorded.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (GujaratiUtils.previewPopup == null)
		{
			GujaratiUtils.previewPopup = new PopupWindow(context);
		}
		if (GujaratiUtils.previewText == null)
		{
			GujaratiUtils.previewText = ((TextView) inflater.inflate(previewLayout[GujaratiUtils.themeNo], null, false));
		}
		if ((GujaratiUtils.previousSelectedThemeno != -1) && (GujaratiUtils.previousSelectedThemeno != GujaratiUtils.themeNo))
		{
			GujaratiUtils.previewText = ((TextView) inflater.inflate(previewLayout[GujaratiUtils.themeNo], null, false));
			GujaratiUtils.previousSelectedThemeno = GujaratiUtils.themeNo;
		}
		// Uses fontstyle, so init must load it before calling here.
		if (GujaratiUtils.CurrentLang == 0)
		{
			GujaratiUtils.previewText.setTypeface(fontstyle);
		}
		else
		{
			GujaratiUtils.previewText.setTypeface(Typeface.DEFAULT_BOLD);
		}
		// Top padding is 15 px for language 0 and 10 px otherwise.
		if (GujaratiUtils.CurrentLang == 0)
			GujaratiUtils.previewText.setPadding(0, 15, 0, 0);
		else
			GujaratiUtils.previewText.setPadding(0, 10, 0, 0);
		GujaratiUtils.previewText.setTextColor(Color.parseColor(GujaratiUtils.tmppreviewTextColor[GujaratiUtils.themeNo]));
		GujaratiUtils.previewPopup.setContentView(GujaratiUtils.previewText);
		GujaratiUtils.previewPopup.setBackgroundDrawable(null);
		// Not touchable, so the preview never takes touches meant for the keys beneath it.
		GujaratiUtils.previewPopup.setTouchable(false);
		GujaratiUtils.previewPopup.setAnimationStyle(R.style.PreviewPopupAnimation);
	}

}
