/*
 * Declares an empty final class with no fields or methods.
 */
package com.norretro.FullColor;

public final class Placeholder {
}
