/*
 * On any click, calls showClearConfirmation on the storage detail screen it was built with; all
 * further steps belong to that method.
 */
package com.quabevik;

import android.view.View;

/** Asks to clear the checked rows. */
final class ClearClickListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    ClearClickListener(StorageUsageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showClearConfirmation();
    }
}
