package com.vanniktech.emoji.emoji;

/**
 * Small replacement of the emoji library's emoji: one emoji as its unicode text.
 */
public class Emoji {
	private final String unicode;

	public Emoji(String unicode) {
		this.unicode = unicode;
	}

	public String getEmoji() {
		return unicode;
	}
}
