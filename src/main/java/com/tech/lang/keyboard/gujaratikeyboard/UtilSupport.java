package com.tech.lang.keyboard.gujaratikeyboard;

/**
 * The last word the transliteration returned; the keyboard's suggestion strip shows it.
 */
public class UtilSupport {
	public static String dictionaryword = "";
}
