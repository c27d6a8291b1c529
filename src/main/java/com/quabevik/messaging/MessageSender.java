/*
 * Gives one shared sender, taken from the class of the same simple name in the parent package,
 * whose deleter and action queue are created with it.
 */
package com.quabevik.messaging;

/**
 * Sends the app's messages and chat actions to the server.
 */
public class MessageSender {
    public final MessageDeleter messageDeleter = new MessageDeleter();
    public final ActionQueue actionQueue = new ActionQueue();

    /**
     * Protected so that the subclass returned by getInstance can extend it; other callers go
     * through getInstance.
     */
    protected MessageSender() {
    }

    public static MessageSender getInstance() {
        return com.quabevik.MessageSender.getInstance();
    }
}
