package com.tech.lang.keyboard.gujaratikeyboard.adapter;

/**
 * One sticker category: type 2 is online and not downloaded yet, type 1 is stored.
 */
public class StickerModel {
	public String name;
	public boolean isAvailable;
	public int type;
	public String path;
	public boolean isSelected = false;

	public StickerModel(String name, boolean isAvailable, int type, String path) {
		this.name = name;
		this.isAvailable = isAvailable;
		this.type = type;
		this.path = path;
	}
}
