/*
 * Stores the new stats on the activity and then has the activity redraw its rows from them.
 */
package com.quabevik;

import com.quabevik.data.MessageStorageStats;

/** Takes new stats for the storage screen's chat: rebinds the rows and the total. */
final class StatsUpdatedRunnable implements Runnable {
    private final StorageUsageDetailActivity activity;
    private final MessageStorageStats stats;

    StatsUpdatedRunnable(StorageUsageDetailActivity activity, MessageStorageStats stats) {
        this.activity = activity;
        this.stats = stats;
    }

    @Override
    public void run() {
        // memoryModel is set first, so anything that reads it from now on matches the rows about
        // to be drawn.
        activity.memoryModel = stats;
        StorageUsageDetailActivity.refreshAllRows(activity, stats);
    }
}
