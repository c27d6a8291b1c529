/*
 * A process-wide map from a chat's jid to the selection string of its running deletion. Any thread
 * may read or write it.
 */
package com.quabevik.data;

import com.quabevik.jid.Jid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chats' deletions that run in the background, from their start until they are done.
 */
public class ChatRepository {
    private static final ChatRepository INSTANCE = new ChatRepository();
    /**
     * ConcurrentHashMap rejects null values, so a null selection has to go through remove, as
     * setPendingDeletion does.
     */
    private final Map<Jid, String> pendingDeletions = new ConcurrentHashMap<>();

    public static ChatRepository getInstance() {
        return INSTANCE;
    }

    /** The selection of the chat's deletion in progress, or null when none is. */
    public String getPendingDeletion(Jid jid) {
        return pendingDeletions.get(jid);
    }

    /** Marks the chat's deletion of the selection as in progress; null marks it done. */
    public void setPendingDeletion(Jid jid, String selection) {
        // A new selection for a chat replaces the old one, and removing a jid that has no entry
        // does nothing.
        if (selection == null) {
            pendingDeletions.remove(jid);
        } else {
            pendingDeletions.put(jid, selection);
        }
    }
}
