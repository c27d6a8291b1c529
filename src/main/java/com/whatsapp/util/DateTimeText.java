/*
 * Joins a date text and a time text through the date_at_time string resource, so the language
 * decides their order and the words between them.
 */
package com.whatsapp.util;

import com.quabevik.R;
import com.quabevik.core.locale.AppLocale;

/** Joins a date and a time into one text in the display language. */
public final class DateTimeText {
    private DateTimeText() {
    }

    public static String join(AppLocale locale, String date, String time) {
        return locale.formatString(R.string.date_at_time, new Object[]{date, time});
    }
}
