/*
 * A lazily made, synchronized singleton around libphonenumber's shared PhoneNumberUtil that turns
 * region codes into calling codes and checks numbers.
 */
package com.quabevik;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** Calling codes and validity of phone numbers, from libphonenumber's metadata. */
public final class PhoneNumberHelper {
    private static PhoneNumberHelper instance;
    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();

    public static synchronized PhoneNumberHelper getInstance() {
        if (instance == null) {
            instance = new PhoneNumberHelper();
        }
        return instance;
    }

    /** The calling code of a country ("GB" gives "44"), or null for an unknown country. */
    public String getCallingCode(String iso) {
        // libphonenumber returns 0 for an unknown or invalid region, and that 0 becomes null.
        int code = util.getCountryCodeForRegion(iso);
        return code == 0 ? null : String.valueOf(code);
    }

    /** Whether the national number is a valid number in the country with that calling code. */
    public boolean isValidNumber(String cc, String number) {
        try {
            // The "+" prefix lets parse read the calling code from the string itself, so no
            // default region is needed: cc "44" and number "2079460000" become "+442079460000".
            // Input that can't be parsed counts as invalid.
            return util.isValidNumber(util.parse("+" + cc + number, null));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
