/*
 * Robolectric tests of the editor screen reached from the hub. Its key rows insert at the cursor,
 * and the num and change keys switch pages and record the next state in view tags. A held
 * backspace repeats on a timer, and copy, paste and back behave as the screen defines. Helpers
 * read a row's keys as the first child of each of its child groups.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The editor with its own key rows, opened from the hub's editor entry. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * Each slot in a row is a group whose first child is the Button, so i counts slots.
	 */
	static Button key(Activity a, int row, int i) {
		return (Button) ((ViewGroup) ((ViewGroup) a.findViewById(row)).getChildAt(i)).getChildAt(0);
	}

	/**
	 * Labels are joined with a trailing space, so the numbers page gives "1 2 3 4 5 6 7 8 9 0 ".
	 */
	static String row(Activity a, int row) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) a.findViewById(row)).getChildCount(); i++)
			s.append(key(a, row, i).getText()).append(' ');
		return s.toString();
	}

	static Object tag(Activity a, int id) {
		return a.findViewById(id).getTag();
	}

	/**
	 * A single-point event at (1, 1), with down time and event time both now, is enough for the
	 * view's touch handling to see the action.
	 */
	static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	@Test
	public void editsWithItsOwnKeys() throws Exception {
		Activity editor = AppStartTest.open(AppStartTest.hub(), R.id.btnEditor);
		EditText edit = (EditText) editor.findViewById(R.id.edit_text);
		String text = editor.getString(R.string.default_str);
		assertEquals(text, edit.getText().toString());

		// Clicking the text field is what brings the key rows up.
		edit.performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.xK1).getVisibility());
		edit.setSelection(3);
		String label = key(editor, R.id.row1, 0).getText().toString();
		// With the cursor at 3, the label goes in between the first three characters and the rest.
		// The cursor then lands right after it, at 3 plus the label's length.
		key(editor, R.id.row1, 0).performClick();
		assertEquals(text.substring(0, 3) + label + text.substring(3), edit.getText().toString());
		assertEquals(3 + label.length(), edit.getSelectionStart());
		// space, full stop and comma go in at the cursor too
		editor.findViewById(R.id.xSpace).performClick();
		editor.findViewById(R.id.btn_dot).performClick();
		editor.findViewById(R.id.btn_colon).performClick();
		assertEquals(text.substring(0, 3) + label + " .," + text.substring(3), edit.getText().toString());

		editor.findViewById(R.id.xNum).performClick();
		assertEquals("1 2 3 4 5 6 7 8 9 0 ", row(editor, R.id.row1));

		// backspace, after the editor had focus: once on down, repeated while held, stopped on up
		edit.requestFocus();
		edit.setText("abcdef");
		edit.setSelection(6);
		View back = editor.findViewById(R.id.xBack);
		// Worked timing: down deletes "f" at once, and nothing more happens until 400 ms. Then "e"
		// goes at 400 ms and "d" 100 ms later. After up, a full second passes with no further
		// deletion.
		touch(back, MotionEvent.ACTION_DOWN);
		assertEquals("abcde", edit.getText().toString());
		ShadowLooper.idleMainLooper(399, MILLISECONDS);
		assertEquals("abcde", edit.getText().toString());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertEquals("abcd", edit.getText().toString());
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertEquals("abc", edit.getText().toString());
		touch(back, MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertEquals("abc", edit.getText().toString());

		// paste before any copy, copy "abc", copy nothing, paste
		editor.findViewById(R.id.btn_paste).performClick();
		// Paste before any copy gives "Welcome".
		assertEquals("Welcome", edit.getText().toString());
		edit.setText("abc");
		editor.findViewById(R.id.btn_copy).performClick();
		assertEquals("abc", editor.getSharedPreferences(editor.getPackageName(), 0).getString("GujaratiText", null));
		edit.setText("");
		// Copying an empty field only shows a toast, and the earlier "abc" stays saved, as the
		// paste that follows proves.
		editor.findViewById(R.id.btn_copy).performClick();
		assertEquals("No Text..", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.btn_paste).performClick();
		assertEquals("abc", edit.getText().toString());

		// back hides the keys first, then returns to the hub
		editor.onBackPressed();
		// The first back only hides the keys and starts nothing; the second back starts the hub.
		assertEquals(View.GONE, editor.findViewById(R.id.xK1).getVisibility());
		assertNull(shadowOf(editor).getNextStartedActivity());
		editor.onBackPressed();
		Intent hub = shadowOf(editor).getNextStartedActivity();
		assertEquals(StartingActivity.class.getName(), hub.getComponent().getClassName());
	}

	@Test
	public void pageKeysSwitchThePages() throws Exception {
		Activity editor = AppStartTest.open(AppStartTest.hub(), R.id.btnEditor);
		// The letters row is read before the keys are shown, to compare against later.
		String capitals = row(editor, R.id.row1), numbers = "1 2 3 4 5 6 7 8 9 0 ";
		editor.findViewById(R.id.edit_text).performClick();

		editor.findViewById(R.id.xNum).performClick();
		assertEquals(numbers, row(editor, R.id.row1));
		// On the numbers page xNum is tagged "ABC" and xChange "QWERTY". Change then goes to
		// symbols, tagged "numeric", and back again.
		assertEquals("ABC", tag(editor, R.id.xNum));
		assertEquals("QWERTY", tag(editor, R.id.xChange));

		editor.findViewById(R.id.xChange).performClick();
		String symbols = row(editor, R.id.row1);
		assertEquals("~", key(editor, R.id.row1, 0).getText().toString());
		assertEquals("} ", symbols.substring(symbols.length() - 2));
		assertEquals("numeric", tag(editor, R.id.xChange));

		editor.findViewById(R.id.xChange).performClick();
		assertEquals(numbers, row(editor, R.id.row1));
		assertEquals("QWERTY", tag(editor, R.id.xChange));

		editor.findViewById(R.id.xNum).performClick();
		assertEquals(capitals, row(editor, R.id.row1));
		// Back on letters the tags return to "num" and "lower". Each change press then flips the
		// letter row and the tag between "lower" and "upper".
		assertEquals("num", tag(editor, R.id.xNum));
		assertEquals("lower", tag(editor, R.id.xChange));

		editor.findViewById(R.id.xChange).performClick();
		assertNotEquals(capitals, row(editor, R.id.row1));
		assertEquals("upper", tag(editor, R.id.xChange));
		editor.findViewById(R.id.xChange).performClick();
		assertEquals(capitals, row(editor, R.id.row1));
		assertEquals("lower", tag(editor, R.id.xChange));
	}
}
