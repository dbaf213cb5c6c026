package com.my.stylsihtext.fencyart.fencyfont.fencytext;

/**
 * Ad switches: adshow lets the splash move on; newads picks the interstitial path ("0" the ad
 * request handler, "1" AdGoogle).
 */
public class Utils {
	public static boolean adshow = true;
	public static String newads = "0";
}
