/*
 * On submit, checks the typed calling code and number. When they pass, it opens the contacts app's
 * insert screen with the full international number filled in, as request code 2.
 */
package com.quabevik;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.quabevik.registration.PhoneNumberValidator;

import common.util.text.phone.PhoneTextUtils;

/** With a valid number, opens the system's new-contact screen for it (request 2). */
final class SubmitClickListener implements View.OnClickListener {
    private final AddContactActivity activity;

    SubmitClickListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String cc = activity.countryCodeInput.getText().toString().trim();
        // The number is normalized before the check, while the code is only trimmed.
        String number = PhoneTextUtils.normalize(activity.phoneInput.getText().toString());
        // Any result other than 1 ends the click here, with no message to the user.
        if (PhoneNumberValidator.validate(activity.phoneNumberUtil, cc, number) != 1) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // Code "44" and number "2079460000" are sent as "+442079460000".
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, "+" + cc + number);
        activity.startActivityForResult(intent, 2);
    }
}
