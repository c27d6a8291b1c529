/*
 * A WaTextView whose setEmojiText puts the given text into the view through setText, with no
 * change to the text.
 */
package com.quabevik;

import android.content.Context;
import android.util.AttributeSet;

/** A text view for a message's note text. */
public class ReadMoreTextView extends WaTextView {
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text; the details screen passes no terms to highlight. */
    public void setEmojiText(CharSequence text, java.util.List<String> highlightTerms) {
        setText(text);
    }
}
