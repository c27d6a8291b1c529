/*
 * Plain public fields, filled in by ContactSyncClient.query after the server answers.
 */
package com.quabevik.contact.sync;

import com.quabevik.jid.Jid;

/** One number's answer: status 1 = has an account, 2 = has none; jid = the number's address. */
public class ContactQueryResult {
    public int status;
    public Jid jid;
}
