/*
 * A lazily made singleton with no state. getInstance is synchronized, so two threads never build
 * two instances.
 */
package com.quabevik.contact;

/** The app's contact-sync manager; the add-contact screen only holds it. */
public final class ContactManager {
    private static ContactManager instance;

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }
}
