/*
 * Passes every argument unchanged to LayoutInflaterUtil.inflate, so both give the same view with
 * the same layout direction.
 */
package com.quabevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabevik.core.locale.AppLocale;

/** LayoutInflaterUtil under the name the storage screen uses. */
public final class LocaleLayoutInflater {
    private LocaleLayoutInflater() {
    }

    public static View inflate(AppLocale locale, LayoutInflater inflater, int layout, ViewGroup root, boolean attach) {
        return LayoutInflaterUtil.inflate(locale, inflater, layout, root, attach);
    }
}
