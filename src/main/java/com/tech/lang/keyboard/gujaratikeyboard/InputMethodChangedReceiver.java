package com.tech.lang.keyboard.gujaratikeyboard;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Polls, while the user is in the system's keyboard settings, whether this keyboard has been
 * enabled; once it is, brings the setup screen back (when bringBack is set) and stops.
 */
public class InputMethodChangedReceiver extends TimerTask {
	Context context;
	boolean bringBack;

	public InputMethodChangedReceiver(Context context, boolean bringBack) {
		this.context = context;
		this.bringBack = bringBack;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.getEnabledInputMethodList().toString().contains(context.getPackageName())) {
			cancel();
			if (bringBack) {
				Intent intent = new Intent(context, SetKeypadKeyBoardActivityGreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
			}
		}
	}
}
