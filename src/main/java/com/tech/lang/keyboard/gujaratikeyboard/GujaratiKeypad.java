package com.tech.lang.keyboard.gujaratikeyboard;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.TextView;

import com.tech.lang.keyboard.gujaratikeyboard.adapter.EmojiAdapter;
import com.vanniktech.emoji.emoji.Emoji;

import java.io.File;
import java.util.Locale;

/**
 * The input method: Gujarati and English letters, digits and symbols, a language list and an
 * emoji panel, typed into the editor that has the focus. Every start re-reads the saved settings.
 */
public class GujaratiKeypad extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
	// The running keyboard; set in onCreate, so instances made with new (getLanguageWord) leave it.
	public static InputMethodService ims;
	// Shift: letters are typed and drawn upper case while it is on.
	public static boolean caps = false;

	// Categories of the emoji panel, in the order of EmojiAdapter's item kinds 0..6.
	static final Emoji[][] EMOJI = {
			emoji("😀 😂 😊 😍 😘 😎 😢 😭 😡 👍 🙏 👏"),
			emoji("🌸 🌹 🌻 🌳 🍀 🌙 ⭐ 🔥 🐶 🐱 🦁 🐘"),
			emoji("🇮🇳 🇺🇸 🇬🇧 🇨🇦 🇦🇺 🇯🇵 🇫🇷 🇩🇪 🏁 🏳"),
			emoji("🚗 🚕 🚌 🚲 🛵 🚆 ✈ 🚀 ⛵ 🏠 🛕 🏖"),
			emoji("❤ 💔 ✔ ❌ ❓ ❗ 💯 ♻ ✨ 🔔 ➕ ➖"),
			emoji("🍎 🍌 🍇 🥭 🍕 🍔 🍟 🍩 🍰 🍫 ☕ 🍵"),
			emoji("📱 💻 ⌚ 📷 📺 💡 🔋 🎧 🖨 🕹 📞 ⏰")};

	private GujaratiKeyboardView kv;
	private View root, emojiPanel;
	private TextView strip;
	private GridView emojiGrid;
	private Keyboard gujarati, english, symbols;
	// The English word being typed while suggestions are on; it stays composing in the editor.
	private final StringBuilder composing = new StringBuilder();

	public GujaratiKeypad() {
	}

	private static Emoji[] emoji(String list) {
		String[] items = list.split(" ");
		Emoji[] emoji = new Emoji[items.length];
		for (int i = 0; i < items.length; i++)
			emoji[i] = new Emoji(items[i]);
		return emoji;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ims = this;
		GujaratiUtils.loadSettings(this);
	}

	@Override
	public View onCreateInputView() {
		root = getLayoutInflater().inflate(R.layout.keypad_input, null);
		strip = (TextView) root.findViewById(R.id.suggestion_strip);
		kv = (GujaratiKeyboardView) root.findViewById(R.id.keyboard);
		kv.setOnKeyboardActionListener(this);
		emojiPanel = root.findViewById(R.id.emoji_panel);
		emojiGrid = (GridView) root.findViewById(R.id.emoji_grid);
		ViewGroup tabs = (ViewGroup) root.findViewById(R.id.emoji_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int items = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (items < EMOJI.length)
						emojiGrid.setAdapter(new EmojiAdapter(GujaratiKeypad.this, EMOJI[items], items));
					else
						showLetters();
				}
			});
		}
		applySettings();
		return root;
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		composing.setLength(0);
		caps = GujaratiUtils.isCapsOn;
	}

	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		GujaratiUtils.loadSettings(this);
		applySettings();
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		if (kv != null) {
			kv.dismissPreviewPopup();
			kv.dismissLangPopup();
		}
		super.onFinishInputView(finishingInput);
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		// The cursor left the word being typed: it stays as it is.
		if (composing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			composing.setLength(0);
			InputConnection ic = getCurrentInputConnection();
			if (ic != null)
				ic.finishComposingText();
		}
	}

	// Keyboards at the saved height, theme background, fonts and colours of the view.
	private void applySettings() {
		gujarati = loadKeyboard(R.xml.keypad_gujarati);
		english = loadKeyboard(R.xml.keypad_qwerty);
		symbols = loadKeyboard(R.xml.keypad_symbols);
		File image = new File(getFilesDir() + "/keyboard_image.png");
		if (image.exists())
			root.setBackground(Drawable.createFromPath(image.getPath()));
		strip.setTextColor(Color.parseColor(GujaratiUtils.tmpthemeTextColor[GujaratiUtils.selectThemeNo]));
		showLetters();
	}

	// A keyboard as its XML lays it out, or scaled to the height chosen in the settings.
	private Keyboard loadKeyboard(int xml) {
		Keyboard keyboard = new Keyboard(this, xml);
		int height = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? GujaratiUtils.DynamicKeyboardHeightLandScape : GujaratiUtils.DynamicKeyboardHeight;
		if (height > 0) {
			// Key heights are fractions of the display height the keyboard is given.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			keyboard = new Keyboard(this, xml, 0, dm.widthPixels, dm.heightPixels * height / keyboard.getHeight());
		}
		return keyboard;
	}

	/** Shows the letters of GujaratiUtils.CurrentLang; the language list calls it. */
	public void showLetters() {
		emojiPanel.setVisibility(View.GONE);
		kv.setVisibility(View.VISIBLE);
		kv.setKeyboard(GujaratiUtils.CurrentLang == 1 ? english : gujarati);
		// Font and colours follow the language and the settings.
		kv.init();
		showSuggestion();
	}

	private void showSuggestion() {
		strip.setVisibility(suggesting() ? View.VISIBLE : View.GONE);
		strip.setTextSize(TypedValue.COMPLEX_UNIT_SP, GujaratiUtils.suggestiontextsize);
		strip.setText(UtilSupport.dictionaryword);
	}

	private boolean suggesting() {
		return GujaratiUtils.isSuggestionView && GujaratiUtils.CurrentLang == 1;
	}

	// The word being composed is kept as typed.
	private void commitTyped(InputConnection ic) {
		if (composing.length() > 0) {
			ic.finishComposingText();
			composing.setLength(0);
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		if (ic == null)
			return;
		switch (primaryCode) {
			case Keyboard.KEYCODE_SHIFT:
				caps = !caps;
				kv.invalidateAllKeys();
				break;
			case Keyboard.KEYCODE_DELETE:
				if (composing.length() > 0) {
					composing.setLength(composing.length() - 1);
					ic.setComposingText(composing, 1);
				} else {
					// An emoji of the panel goes whole (a flag is four chars), as does any other
					// surrogate pair.
					CharSequence before = ic.getTextBeforeCursor(4, 0);
					String text = before == null ? "" : before.toString();
					int end = text.length();
					int length = end >= 2 && Character.isSurrogatePair(text.charAt(end - 2), text.charAt(end - 1)) ? 2 : 1;
					for (Emoji[] category : EMOJI)
						for (Emoji emoji : category)
							if (text.endsWith(emoji.getEmoji()))
								length = Math.max(length, emoji.getEmoji().length());
					ic.deleteSurroundingText(length, 0);
				}
				break;
			case Keyboard.KEYCODE_DONE:
				commitTyped(ic);
				if (!sendDefaultEditorAction(true))
					ic.commitText("\n", 1);
				break;
			case 32:
				if (suggesting() && composing.length() > 0) {
					// getLanguageWord commits the Gujarati word (or the typed one) and a space in
					// place of the composing word.
					String word = composing.toString();
					composing.setLength(0);
					// The strip shows only the answer to this word.
					UtilSupport.dictionaryword = "";
					new getLanguageWord(this, word, ic) {
						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							showSuggestion();
						}
					}.execute();
				} else {
					commitTyped(ic);
					ic.commitText(" ", 1);
				}
				break;
			case -2830:
				kv.setKeyboard(symbols);
				break;
			case -2831:
				showLetters();
				break;
			case -97886:
				// The language list opens on press (onPress).
				break;
			case -6002:
				commitTyped(ic);
				emojiPanel.getLayoutParams().height = kv.getKeyboard().getHeight();
				kv.setVisibility(View.GONE);
				emojiPanel.setVisibility(View.VISIBLE);
				emojiGrid.setAdapter(new EmojiAdapter(this, EMOJI[0], 0));
				break;
			default:
				String text = new String(Character.toChars(primaryCode));
				if (caps)
					text = text.toUpperCase(Locale.getDefault());
				if (suggesting() && Character.isLetter(primaryCode)) {
					composing.append(text);
					ic.setComposingText(composing, 1);
				} else {
					commitTyped(ic);
					ic.commitText(text, 1);
				}
				break;
		}
	}

	@Override
	public void onPress(int primaryCode) {
		if (GujaratiUtils.isSoundOn)
			((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD,
					GujaratiUtils.mFxVolume);
		if (GujaratiUtils.isVibrateOn)
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
		// The view shows the letter's preview, or for the language key the language list.
		if (primaryCode == -97886 ? GujaratiUtils.checkLanguage : GujaratiUtils.isPreviewEnabled)
			kv.onPressKey(primaryCode);
	}

	@Override
	public void onRelease(int primaryCode) {
		kv.dismissPreviewPopup();
	}

	@Override
	public void onText(CharSequence text) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			commitTyped(ic);
			ic.commitText(text, 1);
		}
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	private void commitEmoji(int items, int position) {
		InputConnection ic = getCurrentInputConnection();
		if (ic != null) {
			commitTyped(ic);
			ic.commitText(EMOJI[items][position].getEmoji(), 1);
		}
	}

	public void clickevent(int position) {
		commitEmoji(0, position);
	}

	public void clickeventfl(int position) {
		commitEmoji(1, position);
	}

	public void clickeventfg(int position) {
		commitEmoji(2, position);
	}

	public void clickeventcar(int position) {
		commitEmoji(3, position);
	}

	public void clickeventsymbol(int position) {
		commitEmoji(4, position);
	}

	public void clickeventfood(int position) {
		commitEmoji(5, position);
	}

	public void clickeventElectronics(int position) {
		commitEmoji(6, position);
	}
}
