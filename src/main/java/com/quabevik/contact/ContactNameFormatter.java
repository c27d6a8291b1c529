/*
 * Adds only its own eagerly built instance; getDisplayName comes unchanged from ContactNames.
 */
package com.quabevik.contact;

/**
 * ContactNames under the name its callers use.
 */
public class ContactNameFormatter extends ContactNames {
    private static final ContactNameFormatter INSTANCE = new ContactNameFormatter();

    public static ContactNameFormatter getInstance() {
        return INSTANCE;
    }
}
