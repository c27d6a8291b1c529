/*
 * Adds nothing to the platform ListView; its constructor that takes attributes is what lets a
 * layout inflate it.
 */
package com.bradania.listview.wa;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list view that main.xml inflates for this sample.
 */
public class ListView extends android.widget.ListView {
    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
