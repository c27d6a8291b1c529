/*
 * Holds a mutable static stickers switch, on by default; the class can't be instantiated.
 */
package com.quabevik;

/** The app's feature switches. */
public final class Features {
    public static boolean stickersEnabled = true;

    private Features() {
    }
}
