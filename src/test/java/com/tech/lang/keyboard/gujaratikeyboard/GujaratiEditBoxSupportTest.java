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
}
