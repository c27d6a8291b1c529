/*
 * setAutoMirrored(true) flips the wrapped drawable horizontally whenever its layout direction is
 * right to left.
 */
package com.quabevik;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** Wraps an arrow drawable so that it turns round in right-to-left layouts. */
public class WrappedDrawable extends DrawableWrapper {
    public WrappedDrawable(Drawable drawable) {
        super(drawable);
        setAutoMirrored(true);
    }
}
