/*
 * Extends Message with its own data field, which hides Message.data. getNoteText reads this
 * subclass field, not the one inherited from Message.
 */
package com.whatsapp.protocol;

/**
 * Message under the name its callers use.
 */
public class ProtocolMessage extends Message {
    /** The messages table's data: a payment message's note. */
    public String data;

    public ProtocolMessage(Key key) {
        super(key);
    }

    public String getNoteText() {
        return data;
    }
}
