/*
 * Holds a single compile-time boolean constant, DEBUG, fixed at false.
 */
package com.norretro.FullColor;

public final class Flags {
    public static final boolean DEBUG = false;
}
