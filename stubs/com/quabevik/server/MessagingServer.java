// Stand-in for the messaging server, which can't be had: an in-process server that answers the app's
// client classes from its own state. The registered accounts (number -> jid) sit in its own table
// server_accounts, made in the app's database file so that a test's call, a test's SQL or the start's SQL
// input can fill it; it also holds how many contact queries it answers before rate limiting, and whether
// the connection is up. The jids this account blocks sit in its table server_blocked, and the read
// receipts it is sent in server_receipts. The payment network's part: the server's status of each payment
// (server_payments) answers the payment sync, and the payment handles it knows (server_payment_handles: holder's name,
// jid, empty when the holder is not on the app, and whether the user blocked that jid) answer handle lookups.
// The clear-chat actions it is sent (a chat's messages of one media type cleared) sit in server_cleared.
package com.quabevik.server;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.GlobalState;
import com.quabevik.data.AppDatabase;

public final class MessagingServer {
    /** Answer to a contact query: rate limited, or the number's jid (null when it has no account). */
    public static final class ContactAnswer {
        public final boolean rateLimited;
        public final String jid;

        ContactAnswer(boolean rateLimited, String jid) {
            this.rateLimited = rateLimited;
            this.jid = jid;
        }
    }

    /** A payment handle's holder. */
    public static final class PaymentHandle {
        public final String name;
        public final String jid;
        public final boolean blocked;

        PaymentHandle(String name, String jid, boolean blocked) {
            this.name = name;
            this.jid = jid;
            this.blocked = blocked;
        }
    }

    private static MessagingServer instance;
    private final GlobalState app;
    private final SQLiteDatabase db;
    private int queryLimit = Integer.MAX_VALUE;
    private int queries;
    private boolean connected = true;

    private MessagingServer(GlobalState app) {
        this.app = app;
        this.db = AppDatabase.getInstance().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS server_accounts (number TEXT PRIMARY KEY, jid TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS server_blocked (jid TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS server_payments (id TEXT PRIMARY KEY, status INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS server_payment_handles (handle TEXT PRIMARY KEY, name TEXT,"
                + " jid TEXT, blocked INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS server_receipts (chat_jid TEXT NOT NULL, sender_jid TEXT, key_id TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS server_cleared (chat_jid TEXT NOT NULL, media_type TEXT NOT NULL)");
    }

    /** The server of the running application (a new Application instance starts a fresh one). */
    public static synchronized MessagingServer getInstance() {
        GlobalState app = GlobalState.getInstance();
        if (instance == null || instance.app != app) {
            instance = new MessagingServer(app);
        }
        return instance;
    }

    /** Gives the number (country code and national number, digits only) an account with this jid. */
    public synchronized void register(String number, String jid) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("jid", jid);
        db.insertWithOnConflict("server_accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized ContactAnswer queryContact(String number) {
        if (queries >= queryLimit) {
            return new ContactAnswer(true, null);
        }
        queries++;
        try (Cursor c = db.rawQuery("SELECT jid FROM server_accounts WHERE number = ?", new String[] {number})) {
            return new ContactAnswer(false, c.moveToFirst() ? c.getString(0) : null);
        }
    }

    /** From now on, answers this many contact queries and rate-limits the rest. */
    public synchronized void setQueryLimit(int limit) {
        queryLimit = limit;
        queries = 0;
    }

    /** Blocks or unblocks the jid for this account; false when the connection is down. */
    public synchronized boolean setBlocked(String jid, boolean blocked) {
        if (!connected) {
            return false;
        }
        if (blocked) {
            ContentValues values = new ContentValues();
            values.put("jid", jid);
            db.insertWithOnConflict("server_blocked", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            db.delete("server_blocked", "jid = ?", new String[] {jid});
        }
        return true;
    }

    /** A read receipt for the message (chat, sender, id): kept in server_receipts, where its sender reads it. */
    public synchronized void readReceipt(String chatJid, String senderJid, String keyId) {
        db.execSQL("INSERT INTO server_receipts (chat_jid, sender_jid, key_id) VALUES (?, ?, ?)",
                new Object[] {chatJid, senderJid, keyId});
    }

    /** A clear-chat action: the chat's messages of the media type were cleared; kept in server_cleared. */
    public synchronized void clearMessages(String chatJid, String mediaType) {
        db.execSQL("INSERT INTO server_cleared (chat_jid, media_type) VALUES (?, ?)", new Object[] {chatJid, mediaType});
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void setConnected(boolean connected) {
        this.connected = connected;
        notifyAll();
    }

    /** Waits up to timeoutMs for the connection; false when it is still down. */
    public synchronized boolean awaitConnection(long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (!connected) {
            long left = (end - System.nanoTime()) / 1_000_000L;
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** The payment sync: the server's status of each of the ids that it knows. */
    public synchronized java.util.Map<String, Integer> syncPayments(java.util.List<String> ids) {
        java.util.Map<String, Integer> statuses = new java.util.HashMap<>();
        for (String id : ids) {
            try (Cursor c = db.rawQuery("SELECT status FROM server_payments WHERE id = ?", new String[] {id})) {
                if (c.moveToFirst()) {
                    statuses.put(id, c.getInt(0));
                }
            }
        }
        return statuses;
    }

    /** The holder of the payment handle, or null when the server knows no such handle. */
    public synchronized PaymentHandle lookupPaymentHandle(String handle) {
        try (Cursor c = db.rawQuery("SELECT name, jid, blocked FROM server_payment_handles WHERE handle = ?",
                new String[] {handle})) {
            return c.moveToFirst() ? new PaymentHandle(c.getString(0), c.getString(1), c.getInt(2) != 0) : null;
        }
    }
}
