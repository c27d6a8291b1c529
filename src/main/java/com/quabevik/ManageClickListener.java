/*
 * On any click, calls onDataChanged on the storage detail screen it was built with.
 */
package com.quabevik;

import android.view.View;

/** Manage messages: enters clear mode. */
class ManageClickListener implements View.OnClickListener {
    private final StorageUsageDetailActivity activity;

    ManageClickListener(StorageUsageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDataChanged();
    }
}
