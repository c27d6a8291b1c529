/*
 * A lazily made singleton. query sends one number to the server and pairs an outcome with the
 * answer. handleResult records a successful answer in the contact store and alerts StatusManager
 * listeners. The pair's second element is null unless the status is a success.
 */
package com.quabevik.contact.sync;

import android.util.Pair;

import com.quabevik.StatusManager;
import com.quabevik.data.ContactStore;
import com.quabevik.jid.JidFactory;
import com.quabevik.server.MessagingServer;
import com.whatsapp.util.Log;

/** Asks the messaging server about phone numbers. */
public final class ContactSyncClient {
    private static ContactSyncClient instance;

    public static synchronized ContactSyncClient getInstance() {
        if (instance == null) {
            instance = new ContactSyncClient();
        }
        return instance;
    }

    /** Asks whether the number (calling code and national number, digits only) has an account. */
    public Pair<SyncStatus, ContactQueryResult> query(SyncRequestType type, String number) {
        MessagingServer server = MessagingServer.getInstance();
        // Without a connection nothing is sent, and the result is FAILED.
        if (!server.isConnected()) {
            return Pair.create(SyncStatus.FAILED, null);
        }
        MessagingServer.ContactAnswer answer = server.queryContact(number);
        // A rate-limited answer carries no result, so callers must check the status before reading
        // second.
        if (answer.rateLimited) {
            return Pair.create(SyncStatus.RATE_LIMITED, null);
        }
        ContactQueryResult result = new ContactQueryResult();
        result.jid = JidFactory.getInstance().parse(answer.jid);
        // An answer whose jid parses to a non-null Jid gets 1 (has an account); anything else gets
        // 2.
        result.status = result.jid != null ? 1 : 2;
        Log.i("contact-sync/" + type + " " + number + " status:" + result.status);
        return Pair.create(SyncStatus.UP_TO_DATE_UNCHANGED, result);
    }

    /** Keeps what the server said of an account: a stored contact it names is marked registered. */
    public static void handleResult(Pair<SyncStatus, ContactQueryResult> result) {
        // isSuccess is checked first because failed pairs hold a null second. Listeners are told
        // only when markRegistered returns true.
        if (result.first.isSuccess() && result.second.jid != null
                && ContactStore.getInstance().markRegistered(result.second.jid)) {
            StatusManager.INSTANCE.notifyContactUpdated(result.second.jid);
        }
    }
}
