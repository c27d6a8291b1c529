/*
 * Reads a message row joined with its optional media_files row and builds the message subtype that
 * suits its media_type. The column order of SELECT is the contract that read relies on, and
 * StatusMessageStore reuses both.
 */
package com.quabevik.data;

import android.database.Cursor;

import com.quabevik.jid.JidFactory;
import com.whatsapp.MediaData;
import com.whatsapp.protocol.Message;
import com.whatsapp.protocol.message.MediaMessage;
import com.whatsapp.protocol.message.PlayableMediaMessage;

import java.io.File;

/** Reads messages: rows of the messages table, with their media_files row for images and playable media. */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();
    static final String SELECT = "SELECT m._id, m.chat_jid, m.from_me, m.key_id, m.sender_jid, m.media_type, m.data,"
            + " m.status, m.origin, m.timestamp, m.server_timestamp, f.file_path, f.transferred, f.duration"
            + " FROM messages m LEFT JOIN media_files f ON f.message_id = m._id ";

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    /** The message with this key, or null when there is none. */
    public Message getMessage(Message.Key key) {
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                SELECT + "WHERE m.chat_jid = ? AND m.from_me = ? AND m.key_id = ?",
                new String[] {key.remoteJid.rawString, key.fromMe ? "1" : "0", key.id})) {
            // Only the first matching row is read.
            return c.moveToFirst() ? read(c) : null;
        }
    }

    static Message read(Cursor c) {
        JidFactory jids = JidFactory.getInstance();
        // Columns are read by position in SELECT: 0 _id, 1 chat_jid, 2 from_me, 3 key_id, and so
        // on up to 13 duration; reordering SELECT breaks every read.
        Message.Key key = new Message.Key(jids.parse(c.getString(1)), c.getInt(2) != 0, c.getString(3));
        String type = c.getString(5);
        Message message;
        if ("image".equals(type)) {
            message = new MediaMessage(key);
        } else if ("video".equals(type) || "gif".equals(type) || "audio".equals(type)) {
            PlayableMediaMessage playable = new PlayableMediaMessage(key);
            playable.duration = c.getInt(13);
            message = playable;
        } else {
            // Any other media_type, including null, gets a plain Message.
            message = new Message(key);
        }
        // This covers any message built as a MediaMessage, subclasses included; a null file_path
        // leaves the file null.
        if (message instanceof MediaMessage) {
            MediaData media = ((MediaMessage) message).mediaData;
            media.file = c.isNull(11) ? null : new File(c.getString(11));
            media.transferred = c.getInt(12) != 0;
        }
        message.sortId = c.getLong(0);
        message.senderJid = jids.parse(c.getString(4));
        message.mediaType = type;
        message.data = c.getString(6);
        message.status = c.getInt(7);
        message.origin = c.getInt(8);
        message.timestamp = c.getLong(9);
        message.serverTimestamp = c.getLong(10);
        return message;
    }
}
