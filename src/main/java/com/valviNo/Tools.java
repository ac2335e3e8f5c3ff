package com.valviNo;

import javax.microedition.lcdui.ImageData;

/**
 * Small helpers the game shares; the string ones are ImageData's.
 */
public class Tools {
	public static String decodeUTF(byte[] src) {
		return ImageData.decodeUTF(src);
	}

	/** The index of name in names, or -1. */
	public static int findInArray(String name, String[] names) {
		return ImageData.getIndex(name, names);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}
}
