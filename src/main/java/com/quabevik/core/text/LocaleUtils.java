/*
 * forLanguageTag parses a BCP 47 tag, so "en-GB" gives English (United Kingdom).
 */
package com.quabevik.core.text;

import java.util.Locale;

/** Turns the display language's tag into a Locale. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale toLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
