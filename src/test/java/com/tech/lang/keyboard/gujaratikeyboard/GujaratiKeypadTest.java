package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tech.lang.keyboard.gujaratikeyboard.adapter.EmojiAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The input method as the system drives it: the service is created, an EditText's input
 * connection is handed to it through its InputMethod interface (startInput), its input view is
 * created and started as showing its window does (Robolectric can't attach an IME window token),
 * and keys reach it through onPress/onKey/onRelease as the keyboard view sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class GujaratiKeypadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	GujaratiKeypad keypad;
	private EditText editor;
	private GujaratiKeyboardView kv;

	@Before
	public void resetSharedState() {
		// Static state outlives a test; start each one as a fresh process would.
		GujaratiUtils.CurrentLang = 0;
		GujaratiUtils.isPreviewEnabled = true;
		GujaratiUtils.langListPopup = null;
		GujaratiUtils.previewPopup = null;
		GujaratiUtils.previewText = null;
		UtilSupport.dictionaryword = "";
	}

	void start() {
		keypad = Robolectric.buildService(GujaratiKeypad.class).create().get();
		editor = new EditText(RuntimeEnvironment.getApplication());
		EditorInfo info = new EditorInfo();
		((InputMethod) keypad.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
		keypad.setInputView(keypad.onCreateInputView());
		keypad.onStartInputView(info, false);
		kv = (GujaratiKeyboardView) find(R.id.keyboard);
	}

	View find(int id) {
		return keypad.getWindow().findViewById(id);
	}

	Keyboard.Key key(String label) {
		for (Keyboard.Key k : kv.getKeyboard().getKeys())
			if (label.equals(String.valueOf(k.label)))
				return k;
		throw new AssertionError("no key " + label + " on this keyboard");
	}

	private Keyboard.Key key(int code) {
		for (Keyboard.Key k : kv.getKeyboard().getKeys())
			if (k.codes[0] == code)
				return k;
		throw new AssertionError("no key " + code + " on this keyboard");
	}

	// What a finger on the key does: the view, drawn as on screen, reports press, key, release.
	void press(Keyboard.Key k) {
		kv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		kv.layout(0, 0, kv.getMeasuredWidth(), kv.getMeasuredHeight());
		kv.draw(new Canvas(Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888)));
		keypad.onPress(k.codes[0]);
		keypad.onKey(k.codes[0], k.codes);
		keypad.onRelease(k.codes[0]);
	}

	private void type(String letters) {
		for (char letter : letters.toCharArray())
			press(letter == ' ' ? key(32) : key(String.valueOf(letter)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text() {
		return editor.getText().toString();
	}

	private void chooseLanguage(int row) {
		press(key(-97886));
		assertTrue(GujaratiUtils.langListPopup.isShowing());
		ListView list = (ListView) GujaratiUtils.langListPopup.getContentView().findViewById(R.id.keyboardLangList);
		list.getAdapter().getView(row, null, list).performClick();
		assertFalse(GujaratiUtils.langListPopup.isShowing());
	}

	@Test
	public void typesGujaratiLettersAndDeletes() {
		start();
		press(key("ક"));
		press(key("ખ"));
		assertEquals("કખ", text());
		press(key(-5));
		assertEquals("ક", text());
	}

	@Test
	public void languageListSwitchesKeyboards() {
		start();
		chooseLanguage(1);
		assertEquals(1, GujaratiUtils.CurrentLang);
		press(key("a"));
		press(key("b"));
		press(key(-1));
		press(key("c"));
		assertEquals("abC", text());

		chooseLanguage(0);
		assertEquals(0, GujaratiUtils.CurrentLang);
		press(key("ગ"));
		assertEquals("abCગ", text());
	}

	// Taps the first emoji of a category as a finger does; returns the emoji the cell shows.
	private String tapEmoji(int category) {
		((ViewGroup) find(R.id.emoji_tabs)).getChildAt(category).performClick();
		GridView grid = (GridView) find(R.id.emoji_grid);
		View cell = ((EmojiAdapter) grid.getAdapter()).getView(0, null, grid);
		long now = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		return ((TextView) cell.findViewById(R.id.emoji_icon)).getText().toString();
	}

	@Test
	public void emojiPanelCommitsTheTappedEmoji() {
		start();
		press(key(-6002));
		assertEquals(View.VISIBLE, find(R.id.emoji_panel).getVisibility());
		String shown = tapEmoji(0);
		assertTrue(shown.length() > 0);
		assertEquals(shown, text());

		// a flag is two code points; delete takes it whole, then the emoji before it
		assertEquals("🇮🇳", tapEmoji(2));
		assertEquals(shown + "🇮🇳", text());
		press(key(-5));
		assertEquals(shown, text());
		press(key(-5));
		assertEquals("", text());
	}

	// Robolectric can't attach the input method's window: an activity's window holds the view.
	private void inActivityWindow() {
		View input = find(R.id.keypad_root);
		((ViewGroup) input.getParent()).removeView(input);
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(input);
		ShadowLooper.idleMainLooper();
		kv.draw(new Canvas(Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private void tap(Keyboard.Key k) {
		int x = k.x + k.width / 2, y = k.y + k.height / 2;
		long down = SystemClock.uptimeMillis();
		kv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		kv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void withPreviewsOffLettersOpenNoPopup() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prevEnable", false).commit();
		start();
		inActivityWindow();
		tap(key("ક"));
		tap(key("ખ"));
		assertEquals("કખ", text());
		assertNull(GujaratiUtils.langListPopup);
	}

	@Test
	public void holdingDeleteRepeats() {
		start();
		editor.setText("abcdef");
		editor.setSelection(6);
		inActivityWindow();

		Keyboard.Key delete = key(-5);
		int x = delete.x + delete.width / 2, y = delete.y + delete.height / 2;
		long down = SystemClock.uptimeMillis();
		kv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		kv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("", text());
	}

	@Test
	public void spaceSendsTheEnglishWordForTransliteration() throws Exception {
		StandInServer server = new StandInServer(folder.getRoot());
		server.start();
		server.useAsProxy();
		try {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("suggestionEnable", true).putInt("suggetiontextsize", 15).commit();
			GujaratiUtils.CurrentLang = 1;
			// The lookup runs at once instead of on a pool thread; its result still comes back
			// through the main looper.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			start();
			type("raam ");
			type("ghar ");
			assertEquals("રામ ઘર ", text());
			TextView strip = (TextView) find(R.id.suggestion_strip);
			assertEquals(View.VISIBLE, strip.getVisibility());
			assertEquals("ઘર", strip.getText().toString());
			assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
					keypad.getResources().getDisplayMetrics()), strip.getTextSize(), 0.01f);

			// the host can't be reached: the word stays as typed and the strip shows nothing
			server.stop();
			type("dost ");
			assertEquals("રામ ઘર dost ", text());
			assertEquals("", strip.getText().toString());
		} finally {
			server.stop();
		}
	}
}
