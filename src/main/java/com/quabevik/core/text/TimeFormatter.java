/*
 * Builds a short time format for the stored language tag, such as 14:05 or 2:05 PM by locale. The
 * timestamp is epoch milliseconds, shown in the device's time zone.
 */
package com.quabevik.core.text;

import com.quabevik.core.locale.AppLocale;

import java.text.DateFormat;
import java.util.Date;

/** Formats a time of day in the display language. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatTime(AppLocale locale, long timestamp) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, LocaleUtils.toLocale(locale.languageTag))
                .format(new Date(timestamp));
    }
}
