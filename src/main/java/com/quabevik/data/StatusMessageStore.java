/*
 * Lists statuses from the status chat using the shared SELECT and row reader of MessageStore; the
 * user's own statuses are chosen by from_me and other contacts' by sender.
 */
package com.quabevik.data;

import android.database.Cursor;

import com.quabevik.jid.StatusJid;
import com.quabevik.statusplayback.StatusUtils;
import com.whatsapp.protocol.Message;

import java.util.ArrayList;
import java.util.List;

/** The statuses in the messages table: rows of the status chat, by sender (the user's own: from_me). */
public class StatusMessageStore {
    private static final StatusMessageStore INSTANCE = new StatusMessageStore();

    public static StatusMessageStore getInstance() {
        return INSTANCE;
    }

    /** The jid's statuses, oldest first. */
    public List<Message> getMessages(StatusJid jid) {
        // Own statuses match every from_me row in the status chat, while another contact's match
        // incoming rows whose sender_jid equals the jid text. Ordering by _id gives insertion
        // order.
        String where = jid.isOwnStatus() ? "WHERE m.chat_jid = ? AND m.from_me = 1 ORDER BY m._id"
                : "WHERE m.chat_jid = ? AND m.from_me = 0 AND m.sender_jid = ? ORDER BY m._id";
        String[] args = jid.isOwnStatus() ? new String[] {StatusUtils.STATUS_CHAT}
                : new String[] {StatusUtils.STATUS_CHAT, jid.rawString};
        List<Message> messages = new ArrayList<>();
        // Each row becomes the media-aware message type that MessageStore.read picks.
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(MessageStore.SELECT + where, args)) {
            while (c.moveToNext()) {
                messages.add(MessageStore.read(c));
            }
        }
        return messages;
    }
}
