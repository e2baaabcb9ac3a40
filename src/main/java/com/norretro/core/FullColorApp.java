package com.norretro.core;

/**
 * The settings name and key of the sound switch, and whether sound is on now.
 */
public final class FullColorApp {
	public static final String APP_TAG = "FullColor";
	/**
	 * The value stored under this key is "on" or "off".
	 */
	public static final String SOUND_OPEN_KEY = "sound_open";
	public static boolean soundOpen;
}
