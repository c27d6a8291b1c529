/*
 * Compares a raw jid string with the account's own jid, through a lazily made shared instance.
 */
package com.quabevik;

import com.quabevik.jid.Jid;

/** Tells the user's own jid from others. */
public final class ContactHelper {
    private static ContactHelper instance;

    public static synchronized ContactHelper getInstance() {
        if (instance == null) {
            instance = new ContactHelper();
        }
        return instance;
    }

    public boolean isOwnJid(String jid) {
        Jid own = AccountSettings.getInstance().getMyJid();
        // False when no own jid is saved; otherwise an exact, case-sensitive string match.
        return own != null && own.rawString.equals(jid);
    }
}
