/*
 * Finds the messages row keyed by a payment transaction's chat jid, direction and key id, and
 * copies its id, data and timestamp into a new ProtocolMessage. The single instance is created on
 * first use under a lock.
 */
package com.quabevik.data;

import android.database.Cursor;

import com.quabevik.data.payments.PaymentTransaction;
import com.quabevik.jid.JidFactory;
import com.whatsapp.protocol.ProtocolMessage;

/** Builds a transaction's chat message from its row in the messages table. */
public final class MessageBuilder {
    private static MessageBuilder instance;

    public static synchronized MessageBuilder getInstance() {
        if (instance == null) {
            instance = new MessageBuilder();
        }
        return instance;
    }

    /** The message under the transaction's key, or null when there is no transaction or no such row. */
    public ProtocolMessage getMessage(PaymentTransaction txn) {
        if (txn == null || txn.keyId == null || txn.keyRemoteJid == null) {
            return null;
        }
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT _id, data, timestamp FROM messages WHERE chat_jid = ? AND from_me = ? AND key_id = ?",
                new String[]{txn.keyRemoteJid, txn.keyFromMe ? "1" : "0", txn.keyId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            // The key's jid comes from JidFactory.parse and is null when the stored text has no
            // valid '@' form.
            ProtocolMessage message = new ProtocolMessage(new ProtocolMessage.Key(
                    JidFactory.getInstance().parse(txn.keyRemoteJid), txn.keyFromMe, txn.keyId));
            message.sortId = c.getLong(0);
            message.data = c.getString(1);
            message.timestamp = c.getLong(2);
            return message;
        }
    }
}
