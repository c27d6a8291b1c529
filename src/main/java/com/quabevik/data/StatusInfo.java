/*
 * Tests a status against the stored seen mark of one contact's statuses.
 */
package com.quabevik.data;

import com.whatsapp.protocol.Message;

/** One row of the statuses table: a contact's statuses are seen up to lastSeenId (a messages._id). */
public class StatusInfo {
    public final long lastSeenId;

    StatusInfo(long lastSeenId) {
        this.lastSeenId = lastSeenId;
    }

    /** The user's own statuses count as seen. */
    public boolean isSeen(Message message) {
        // Example: with lastSeenId 40, a status with sortId 40 is seen and one with 41 is not.
        return message.key.fromMe || message.sortId <= lastSeenId;
    }
}
