/*
 * Turns a held touch into repeated clicks by posting a self-rescheduling runnable on a handler
 * between down and up.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once when pressed, then again after initialInterval and every normalInterval while the
 * view is held.
 */
public class RepeatButtonListener implements View.OnTouchListener {
	private final Handler handler = new Handler();
	private final int initialInterval, normalInterval;
	private final View.OnClickListener clickListener;
	private View downView;

	private final Runnable repeat = new Runnable() {
		@Override
		public void run() {
			// Reposting before the click keeps the chain going; with intervals of 400 and 100 ms
			// the clicks fall at 0, 400, 500 and 600 ms, and so on until up.
			handler.postDelayed(this, normalInterval);
			clickListener.onClick(downView);
		}
	};

	public RepeatButtonListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
		this.initialInterval = initialInterval;
		this.normalInterval = normalInterval;
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Clears any pending repeat so that a second down never starts a second chain.
				handler.removeCallbacks(repeat);
				handler.postDelayed(repeat, initialInterval);
				downView = view;
				view.setPressed(true);
				clickListener.onClick(view);
				// Returning true consumes the down, so the view receives the matching up or
				// cancel.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(repeat);
				view.setPressed(false);
				downView = null;
				return true;
		}
		return false;
	}
}
