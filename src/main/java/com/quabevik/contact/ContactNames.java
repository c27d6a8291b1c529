/*
 * A stateless singleton that picks one name string from a Contact's fields in a fixed order.
 */
package com.quabevik.contact;

import android.text.TextUtils;

import com.quabevik.data.Contact;

/**
 * The name shown for a contact: its phonebook name, else the name it gave, else its number.
 */
public class ContactNames {
    private static final ContactNames INSTANCE = new ContactNames();

    public static ContactNames getInstance() {
        return INSTANCE;
    }

    public String getDisplayName(Contact contact) {
        // A non-null phonebook name wins even when it is empty, unlike displayName, which must be
        // non-empty.
        if (contact.phonebookEntry != null) {
            return contact.phonebookEntry;
        }
        if (!TextUtils.isEmpty(contact.displayName)) {
            return contact.displayName;
        }
        // The number gets a "+", so 442079460000 shows as "+442079460000". The raw jid is the last
        // resort.
        return contact.number != null ? "+" + contact.number : contact.jid.rawString;
    }
}
