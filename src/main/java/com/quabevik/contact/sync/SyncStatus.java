/*
 * Each constant carries a success flag. Only UP_TO_DATE_UNCHANGED is true, and only that status
 * comes with a result from ContactSyncClient.
 */
package com.quabevik.contact.sync;

/** How a contact query ended. */
public enum SyncStatus {
    UP_TO_DATE_UNCHANGED(true),
    RATE_LIMITED(false),
    FAILED(false);

    private final boolean success;

    SyncStatus(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
