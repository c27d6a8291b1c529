/*
 * Subclasses ManageClickListener unchanged, so its clicks also call the screen's onDataChanged.
 */
package com.quabevik;

/** ManageClickListener under the second name the storage screen uses. */
final class ManageModeClickListener extends ManageClickListener {
    ManageModeClickListener(StorageUsageDetailActivity activity) {
        super(activity);
    }
}
