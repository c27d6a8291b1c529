/*
 * Records a status as seen in the status store, then moves to the main thread to report it to
 * whatever host the page handler holds at that moment. The store write finishes before the post,
 * so the host only ever hears of a message that is already marked.
 */
package com.quabevik.statusplayback;

import com.quabevik.MainThread;
import com.quabevik.data.StatusStore;
import com.whatsapp.protocol.Message;

/**
 * Runs on the database thread: moves the sender's seen mark up to the status, then tells the host
 * on the main thread. The statuses after it, and whether a receipt went, are handed too; marking
 * needs neither.
 */
final class MarkSeenRunnable implements Runnable {
    private final StatusPlaybackFragment.PageTouchHandler handler;
    private final Message message;

    MarkSeenRunnable(StatusPlaybackFragment.PageTouchHandler handler, Message message, Message next, Message next2,
            boolean receiptSent) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        StatusStore.getInstance().markSeen(message);
        MainThread.getInstance().post(() -> {
            StatusPlaybackFragment.StatusPlaybackCallback host = handler.getCallbacks();
            // The host is looked up when the post runs, not when this runnable is built. With no
            // host attached, the notice is dropped, but the seen mark stays.
            if (host != null) {
                host.onMessageSeen(message);
            }
        });
    }
}
