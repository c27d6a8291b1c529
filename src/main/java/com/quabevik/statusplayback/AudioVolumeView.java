/*
 * Plain View subclass with only the inflation constructor, so it can be declared in XML layouts;
 * it draws nothing of its own.
 */
package com.quabevik.statusplayback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The volume bar over a playing status; nothing shows it here. */
public class AudioVolumeView extends View {
    public AudioVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
