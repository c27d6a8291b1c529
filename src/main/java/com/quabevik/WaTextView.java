/*
 * A TextView subclass with only the XML-inflation constructor, and the base of ReadMoreTextView
 * and TextEmojiLabel.
 */
package com.quabevik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text view. */
public class WaTextView extends TextView {
    public WaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
