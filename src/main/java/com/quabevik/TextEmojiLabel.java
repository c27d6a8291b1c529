/*
 * A WaTextView whose setEmojiText passes the CharSequence to setText unchanged, so any spans it
 * carries are kept.
 */
package com.quabevik;

import android.content.Context;
import android.util.AttributeSet;

/** A text view for a name that may hold emoji; the framework's text drawing shows them. */
public class TextEmojiLabel extends WaTextView {
    public TextEmojiLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** highlightTerms: words of a search to mark; the callers here have none. */
    public void setEmojiText(CharSequence text, java.util.List<String> highlightTerms) {
        setText(text);
    }
}
