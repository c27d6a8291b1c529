/*
 * Reduces typed phone text to its digits with libphonenumber; for example, "+44 (20) 7-123" gives
 * "44207123".
 */
package common.util.text.phone;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** Text helpers for typed phone numbers. */
public final class PhoneTextUtils {
    private PhoneTextUtils() {
    }

    /** The digits of a typed number, with spaces, dashes and brackets left out. */
    public static String normalize(String text) {
        return PhoneNumberUtil.normalizeDigitsOnly(text);
    }
}
