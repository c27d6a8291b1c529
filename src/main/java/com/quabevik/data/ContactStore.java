/*
 * Looks up contacts row by row in the contacts table and marks them registered. getAllContacts
 * lists every jid and then calls getContact once per jid, so a subclass that overrides
 * getContact(String) also changes what the list holds. Both getContact overloads end in the String
 * one. Reads use the readable database and close their cursor through try-with-resources.
 */
package com.quabevik.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads contacts from the app's database.
 */
public class ContactStore {
    private static final ContactStore INSTANCE = new ContactStore();
    private final JidFactory jidFactory = JidFactory.getInstance();

    /**
     * Protected so that subclasses can build their own singletons, while outside code takes the
     * shared one from getInstance.
     */
    protected ContactStore() {
    }

    public static ContactStore getInstance() {
        return INSTANCE;
    }

    /** Every contact in the table. */
    public List<Contact> getAllContacts() {
        List<Contact> contacts = new ArrayList<>();
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery("SELECT jid FROM contacts", null)) {
            while (c.moveToNext()) {
                // This runs one extra query per row; if the row is gone by then, the base
                // getContact adds null to the list.
                contacts.add(getContact(c.getString(0)));
            }
        }
        return contacts;
    }

    public Contact getContact(Jid jid) {
        return jid == null ? null : getContact(jid.rawString);
    }

    /** The contact with this jid, or null when the table has none. */
    public Contact getContact(String jid) {
        if (jid == null) {
            return null;
        }
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT number, display_name, phonebook_name, is_registered, status FROM contacts WHERE jid = ?",
                new String[] {jid})) {
            if (!c.moveToFirst()) {
                return null;
            }
            // The jid text is parsed again, so a malformed stored value gives a Contact whose jid
            // is null.
            Contact contact = new Contact(jidFactory.parse(jid));
            contact.number = c.getString(0);
            contact.displayName = c.getString(1);
            contact.phonebookEntry = c.getString(2);
            // Any nonzero stored value counts as registered.
            contact.isRegistered = c.getInt(3) != 0;
            contact.status = c.getString(4);
            return contact;
        }
    }

    /** Marks the stored contact with this jid as having an account; false when none changed. */
    public boolean markRegistered(Jid jid) {
        ContentValues values = new ContentValues();
        values.put("is_registered", 1);
        // The is_registered = 0 condition keeps rows that are already registered out of the count,
        // so a second call for the same jid returns false.
        return AppDatabase.getInstance().getWritableDatabase().update(
                "contacts", values, "jid = ? AND is_registered = 0", new String[] {jid.rawString}) > 0;
    }
}
