/*
 * Callback for message edits and deletions; MessageListeners implements it too and forwards each
 * call to every registered listener.
 */
package com.quabevik.data;

import com.quabevik.jid.StatusJid;
import com.whatsapp.protocol.Message;

import java.util.Collection;
import java.util.Map;

/** Told of message changes through MessageListeners. */
public interface MessageListener {
    void onMessageUpdated(Message message, int operationStatus);

    /** removedMessages: how many messages each chat lost. */
    void onMessagesDeleted(Collection<Message> messages, Map<StatusJid, Integer> removedMessages);
}
