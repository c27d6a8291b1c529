/*
 * Holds the storage detail screen and, on any click, calls its onBackPressed, so the button does
 * whatever that method decides.
 */
package com.quabevik;

import android.view.View;

/** Goes back as the back key does: out of clear mode, else off the screen. */
final class BackClickListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    BackClickListener(StorageUsageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
