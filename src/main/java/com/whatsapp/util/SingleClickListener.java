/*
 * Throttles clicks by elapsed real time, handing a click to onSingleClick only if at least 1000 ms
 * have passed since the last click it handed on.
 */
package com.whatsapp.util;

import android.os.SystemClock;
import android.view.View;

/** A click listener that takes one click of a quick series: clicks within a second of the last taken one are dropped. */
public abstract class SingleClickListener implements View.OnClickListener {
    /**
     * Starts 1000 ms in the past so the very first click always passes, even when elapsedRealtime
     * is near 0.
     */
    private long lastClick = -1000;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not move lastClick; for clicks at 0, 600 and 1100 ms, the first and
        // third pass.
        if (now - lastClick >= 1000) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
