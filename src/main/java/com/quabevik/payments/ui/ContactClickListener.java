/*
 * Click handler that opens ContactInfo for the contact captured at construction, passing along the
 * given activity; it keeps both for as long as the view holds it.
 */
package com.quabevik.payments.ui;

import android.app.Activity;
import android.view.View;

import com.quabevik.ContactInfo;
import com.quabevik.data.Contact;

/** Opens the contact's info screen. */
final class ContactClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Contact contact;

    ContactClickListener(Activity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        ContactInfo.open(contact, activity);
    }
}
