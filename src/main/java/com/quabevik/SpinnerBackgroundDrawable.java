/*
 * An inset of 0 on every side makes the wrapped drawable fill exactly the bounds it is given.
 */
package com.quabevik;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/** The country name's spinner-like background: the given drawable, drawn as it is. */
public class SpinnerBackgroundDrawable extends InsetDrawable {
    public SpinnerBackgroundDrawable(Drawable drawable) {
        super(drawable, 0);
    }
}
