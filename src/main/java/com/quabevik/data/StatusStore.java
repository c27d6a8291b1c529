/*
 * Reads and moves each contact's status seen mark. isUnseen combines getStatus with
 * StatusInfo.isSeen, and markSeen only updates an existing row, never inserting one.
 */
package com.quabevik.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.jid.Jid;
import com.whatsapp.protocol.Message;

/** The statuses table: one row per contact with statuses (StatusJid.OWN for the user's own), holding the seen mark. */
public class StatusStore {
    private static final StatusStore INSTANCE = new StatusStore();

    public static StatusStore getInstance() {
        return INSTANCE;
    }

    /** The contact's row, or null when it has none. */
    public StatusInfo getStatus(Jid jid) {
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT last_seen_id FROM statuses WHERE jid = ?", new String[] {jid.rawString})) {
            return c.moveToFirst() ? new StatusInfo(c.getLong(0)) : null;
        }
    }

    public boolean isUnseen(Message message) {
        if (message.key.fromMe || message.senderJid == null) {
            // The user's own statuses, and those with no known sender, are never reported as
            // unseen.
            return false;
        }
        StatusInfo info = getStatus(message.senderJid);
        // A sender with no statuses row also counts as not unseen.
        return info != null && !info.isSeen(message);
    }

    /** Moves the sender's seen mark up to this status; a mark already past it stays. */
    public void markSeen(Message message) {
        SQLiteDatabase db = AppDatabase.getInstance().getWritableDatabase();
        // The last_seen_id < ? condition keeps the mark from moving back: with a mark of 40, a
        // status with sortId 35 changes nothing and one with 50 sets the mark to 50.
        db.execSQL("UPDATE statuses SET last_seen_id = ? WHERE jid = ? AND last_seen_id < ?",
                new Object[] {message.sortId, message.senderJid.rawString, message.sortId});
    }
}
