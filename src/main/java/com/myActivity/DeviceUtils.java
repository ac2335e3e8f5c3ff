package com.myActivity;

/**
 * The phone's screen as the game sees it, and the length of one game tick.
 */
public class DeviceUtils {
	public static final int width = 240;
	public static final int height = 320;
	/** Milliseconds per tick. */
	public static final int REFRESH_DELAY = 80;
}
