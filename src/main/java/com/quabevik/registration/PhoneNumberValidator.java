/*
 * Static helper that turns the helper's boolean validity check into 1 or 0; the private
 * constructor keeps it from being instantiated.
 */
package com.quabevik.registration;

import com.quabevik.PhoneNumberHelper;

/** Checks a calling code and national number typed on the registration-style screens. */
public final class PhoneNumberValidator {
    private PhoneNumberValidator() {
    }

    /** 1 when the number is valid in the country of that calling code, else 0. */
    public static int validate(PhoneNumberHelper helper, String cc, String number) {
        return helper.isValidNumber(cc, number) ? 1 : 0;
    }
}
