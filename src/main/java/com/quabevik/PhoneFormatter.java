/*
 * Only hands the ISO code to the framework's formatting watcher; attach it to the number field
 * with addTextChangedListener.
 */
package com.quabevik;

import android.telephony.PhoneNumberFormattingTextWatcher;

/** Formats the number field as it is typed, in the way of the given country (an ISO code). */
public class PhoneFormatter extends PhoneNumberFormattingTextWatcher {
    public PhoneFormatter(String iso) {
        super(iso);
    }
}
