/*
 * Holds one static int array of two fixed values, readable across the program.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

public class Bundle
{
	public static int[] allNumericQuerty = new int[]{
		2131951624,
		2131951625,
	};
}
