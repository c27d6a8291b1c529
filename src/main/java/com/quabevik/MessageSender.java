/*
 * Keeps one eagerly made instance of this subclass of the messaging package's MessageSender,
 * returned by getInstance.
 */
package com.quabevik;

/**
 * The one MessageSender, under the name this package uses.
 */
public class MessageSender extends com.quabevik.messaging.MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    public static MessageSender getInstance() {
        return INSTANCE;
    }
}
