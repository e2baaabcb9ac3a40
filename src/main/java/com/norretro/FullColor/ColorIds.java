/*
 * Holds a single public int constant, BACKGROUND_ID.
 */
package com.norretro.FullColor;

public final class ColorIds {
    public static final int BACKGROUND_ID = 2131099648;
}
