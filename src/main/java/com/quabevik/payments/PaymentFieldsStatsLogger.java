/*
 * Counts transaction syncs and logs each finish with the elapsed milliseconds from
 * SystemClock.elapsedRealtime. Calls must pair: onSyncFinished measures from the most recent
 * onSyncStarted, so overlapping syncs share that one start time.
 */
package com.quabevik.payments;

import android.os.SystemClock;

import com.whatsapp.util.Log;

/** The country's stats logger for transaction syncs: counts them and logs each result with its duration. */
public final class PaymentFieldsStatsLogger {
    private long syncStartedAt;
    public int syncsStarted;
    public int syncsFinished;
    public PaymentError lastSyncError;

    public void onSyncStarted() {
        syncsStarted++;
        syncStartedAt = SystemClock.elapsedRealtime();
    }

    /** A null error means the sync succeeded. */
    public void onSyncFinished(PaymentError error) {
        syncsFinished++;
        lastSyncError = error;
        Log.i("PAY: stats sync finished in " + (SystemClock.elapsedRealtime() - syncStartedAt) + " ms, error: " + error);
    }
}
