/*
 * Holds the lazily made, synchronized instance that LocaleStrings.getInstance also returns, so
 * both names reach one object.
 */
package com.quabevik.core.locale;

/** The one LocaleStrings instance, under the name that some callers use. */
public class AppLocale extends LocaleStrings {
    private static AppLocale instance;

    public static synchronized AppLocale getInstance() {
        if (instance == null) {
            instance = new AppLocale();
        }
        return instance;
    }
}
