/*
 * Reloads a chat's storage stats off the main thread after a background clear and applies them to
 * StorageUsageDetailActivity. doInBackground loads the stats, stores them again and returns them.
 * onPostExecute then closes the progress dialog opened by ClearConfirmationCallback and sets
 * result 1 or 2, as that callback's foreground path does.
 */
package com.quabevik;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.quabevik.data.MessageStorage;
import com.quabevik.data.MessageStorageStats;

final class ClearMessagesTask extends AsyncTask {
    final StorageUsageDetailActivity activity;
    final Intent intent;

    ClearMessagesTask(StorageUsageDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    protected final Object doInBackground(Object[] args) {
        long start = SystemClock.elapsedRealtime();
        MessageStorage storage = this.activity.messageStorage;
        String contactJid = this.activity.contactJid;
        MessageStorageStats memoryModel = storage.loadStats(contactJid);
        // The freshly loaded stats are written back for the same contact before being returned.
        storage.updateStats(contactJid, memoryModel);
        // Keep the progress dialog visible for at least 500 ms
        long elapsed = SystemClock.elapsedRealtime() - start;
        // For example, a 120 ms load is followed by a further 380 ms sleep.
        if (elapsed < 500L) {
            SystemClock.sleep(500L - elapsed);
        }

        return memoryModel;
    }

    protected final void onPostExecute(Object result) {
        MessageStorageStats memoryModel = (MessageStorageStats) result;
        this.activity.dismissProgressDialog();
        // A chat with no messages left closes the screen with result 1; otherwise the new stats go
        // into the result with code 2 and every row is rebound to them.
        if (memoryModel.numberOfMessages == 0) {
            this.activity.setResult(1, this.intent);
            this.activity.finish();
        } else {
            this.intent.putExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL", memoryModel);
            this.activity.setResult(2, this.intent);
            StorageUsageDetailActivity.refreshAllRows(this.activity, memoryModel);
            StorageUsageDetailActivity.showManageView(this.activity);
        }
    }
}
