package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small replacement of the emoji library's text view: a plain TextView that shows the emoji with
 * the system's own emoji font.
 */
public class EmojiTextView extends TextView {
	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
