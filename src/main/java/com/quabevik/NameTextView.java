/*
 * A TextView for the name line whose applyTextColor sets the text color directly, so it takes an
 * ARGB color int and not a color resource id.
 */
package com.quabevik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The name line of a contact row.
 */
public class NameTextView extends TextView {
    public NameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyTextColor(int color) {
        setTextColor(color);
    }
}
