/*
 * Reads a message's row id, which is stored in the message's sortId field.
 */
package com.whatsapp.protocol;

/** Small readings of a message. */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** The message's row id in the messages table. */
    public static long getRowId(ProtocolMessage message) {
        return message.sortId;
    }
}
