package com.tech.lang.keyboard.gujaratikeyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GujaratiEditBoxSupportTest {
	@Test
	public void delimitersPassThroughAndUnchangedTextGivesNothing() {
		GujaratiEditBoxSupport support = new GujaratiEditBoxSupport();
		assertEquals(" ", support.changeString(" "));
		assertEquals(",", support.changeString(","));
		assertEquals("?", support.changeString("?"));
		// A change that replaces as many chars as it removes converts nothing.
		assertEquals("", support.onTextChanged("a", 0, 1, 1));
	}

	/** Each call sees the whole text and converts the character typed at start. */
	@Test
	public void theCharacterTypedAtTheCursorIsConverted() {
		GujaratiEditBoxSupport support = new GujaratiEditBoxSupport();
		support.onTextChanged("a", 0, 0, 1);
		support.onTextChanged("ab", 1, 0, 1);
		// "1" maps to an empty string in this build's table: the text before it stays as it is
		assertEquals("ab", support.onTextChanged("ab1", 2, 0, 1));
	}
}
