/*
 * Fan-out singleton that is itself a MessageListener, so a change reported once reaches each
 * registered listener in registration order.
 */
package com.quabevik.data;

import com.quabevik.jid.StatusJid;
import com.whatsapp.protocol.Message;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered MessageListeners; whoever changes messages tells them here, on the main thread. */
public enum MessageListeners implements MessageListener {
    INSTANCE;

    /**
     * The list is copy-on-write, so a listener may register or unregister others during a callback
     * while the running loop keeps its snapshot. Adding the same listener twice makes it get
     * called twice.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void register(MessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener.
     */
    public void unregister(MessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onMessageUpdated(Message message, int operationStatus) {
        for (MessageListener listener : listeners) {
            listener.onMessageUpdated(message, operationStatus);
        }
    }

    @Override
    public void onMessagesDeleted(Collection<Message> messages, Map<StatusJid, Integer> removedMessages) {
        for (MessageListener listener : listeners) {
            listener.onMessagesDeleted(messages, removedMessages);
        }
    }
}
