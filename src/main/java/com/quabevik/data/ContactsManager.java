/*
 * Contact store variant that never returns null for a non-null jid: a missing row becomes a
 * Contact with only its jid set, and getAllContacts uses this override too.
 */
package com.quabevik.data;

import com.quabevik.jid.JidFactory;

/**
 * The contact store under the name its callers use; a jid with no stored row gets a bare contact.
 */
public class ContactsManager extends ContactStore {
    private static final ContactsManager INSTANCE = new ContactsManager();

    public static ContactsManager getInstance() {
        return INSTANCE;
    }

    @Override
    public Contact getContact(String jid) {
        Contact contact = super.getContact(jid);
        return contact != null || jid == null ? contact : new Contact(JidFactory.getInstance().parse(jid));
    }
}
