/*
 * Sends a batch of chat actions one by one on the shared AsyncExecutor after a delay.
 */
package com.quabevik.messaging;

import com.quabevik.server.MessagingServer;
import com.whatsapp.protocol.ChatAction;
import com.whatsapp.util.AsyncExecutor;

import java.util.List;

/**
 * Queues chat actions for the server (MessageSender.actionQueue).
 */
public class ActionQueue {
    /** Sends the actions to the server in order, in the background, after delayMs. */
    public void enqueue(List<ChatAction> actions, long delayMs) {
        // The list is read only when the task runs, so changes made to it before then are also
        // sent.
        AsyncExecutor.getInstance().execute(() -> {
            for (ChatAction action : actions) {
                action.send(MessagingServer.getInstance());
            }
        }, delayMs);
    }
}
