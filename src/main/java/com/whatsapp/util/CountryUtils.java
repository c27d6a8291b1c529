/*
 * Maps calling codes to regions with libphonenumber and names regions in the language of a
 * LocaleStrings tag. The lookup is static, but naming a country needs the lazily created
 * singleton.
 */
package com.whatsapp.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quabevik.core.locale.LocaleStrings;

import java.util.Locale;

/** Countries by calling code, and their names in the app's language. */
public final class CountryUtils {
    private static CountryUtils instance;

    public static synchronized CountryUtils getInstance() {
        if (instance == null) {
            instance = new CountryUtils();
        }
        return instance;
    }

    /** The main country of a calling code ("44" gives "GB"), or null when no country has it. */
    public static String getIsoForCountryCode(String cc) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // Non-numeric text, an empty string or null makes parseInt throw
            // NumberFormatException, which is caught below and gives null.
            String iso = util.getRegionCodeForCountryCode(Integer.parseInt(cc));
            // An unknown calling code yields a region that is not in the supported set, so it maps
            // to null.
            return util.getSupportedRegions().contains(iso) ? iso : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getCountryName(LocaleStrings strings, String iso) {
        // A Locale with an empty language and only the region lets getDisplayCountry name that
        // region; for example, "DE" shown in an English tag gives "Germany".
        return new Locale("", iso).getDisplayCountry(Locale.forLanguageTag(strings.languageTag));
    }
}
