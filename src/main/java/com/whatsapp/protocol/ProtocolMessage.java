package com.whatsapp.protocol;

/**
 * Message under the name its callers use.
 */
public class ProtocolMessage extends Message {
    public ProtocolMessage(Key key) {
        super(key);
    }
}
