/*
 * Inflates a layout, then sets its direction to left-to-right or right-to-left according to
 * AppLocale.isLtr().
 */
package com.quabevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabevik.core.locale.AppLocale;

/** Inflates a layout laid out in the app locale's direction. */
public final class LayoutInflaterUtil {
    private LayoutInflaterUtil() {
    }

    public static View inflate(AppLocale locale, LayoutInflater inflater, int layout, ViewGroup root, boolean attach) {
        View view = inflater.inflate(layout, root, attach);
        // With attach true, inflate returns root, so root is the view that gets the direction.
        view.setLayoutDirection(locale.isLtr() ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        return view;
    }
}
