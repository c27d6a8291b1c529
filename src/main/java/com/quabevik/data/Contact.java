/*
 * Plain holder of a contact's columns; ContactStore fills every field except needsStatusRefresh,
 * which therefore stays false on loaded contacts.
 */
package com.quabevik.data;

import com.quabevik.jid.Jid;

/**
 * One row of the contacts table.
 */
public class Contact {
    /**
     * Null when the stored jid text has no user and server part around an '@', because
     * JidFactory.parse returns null then.
     */
    public final Jid jid;
    public String number;
    public String displayName;
    /** The name in the phone's address book; null when the contact is not in it. */
    public String phonebookEntry;
    public boolean isRegistered;
    public String status;
    public boolean needsStatusRefresh;

    public Contact(Jid jid) {
        this.jid = jid;
    }
}
