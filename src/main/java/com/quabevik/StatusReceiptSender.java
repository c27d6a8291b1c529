/*
 * Hands the message's chat jid, sender jid and key id, as raw strings, to the server's
 * readReceipt. It keeps no state and sends on every call.
 */
package com.quabevik;

import com.quabevik.server.MessagingServer;
import com.whatsapp.protocol.Message;

/** Tells the server that the user has seen a status: a read receipt to its sender. */
public final class StatusReceiptSender {
    private static final StatusReceiptSender INSTANCE = new StatusReceiptSender();

    public static StatusReceiptSender getInstance() {
        return INSTANCE;
    }

    public void sendReadReceipt(Message message) {
        MessagingServer.getInstance().readReceipt(message.key.remoteJid.rawString, message.senderJid.rawString, message.key.id);
    }
}
