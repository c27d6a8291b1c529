package com.quabevik.data;

/**
 * The contact store under the name its callers use.
 */
public class ContactsManager extends ContactStore {
    private static final ContactsManager INSTANCE = new ContactsManager();

    public static ContactsManager getInstance() {
        return INSTANCE;
    }
}
