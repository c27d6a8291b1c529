/*
 * Wraps a whole string in one clickable span. A click runs the given Runnable instead of opening
 * the tag as a URL, and the span keeps the usual link styling while forcing the given colour.
 */
package com.quabevik.registration;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/** Builds link text: the whole text becomes one link, named by the tag, that runs a callback. */
public final class SpanUtils {
    private SpanUtils() {
    }

    public static CharSequence makeLinkSpan(String text, String tag, final int color, final Runnable onClick) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new URLSpan(tag) {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // super applies the default link look first, including the underline, and the
                // colour set after it overrides only the text colour.
                super.updateDrawState(paint);
                paint.setColor(color);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }
}
