/*
 * On a click, shows a one-button dialog with the lookup-limit text from the activity's strings.
 * The activity is the dialog's context, and OK only dismisses it.
 */
package com.quabevik;

import android.app.AlertDialog;
import android.view.View;

/** Explains why the error view shows instead of a lookup result. */
final class StatusErrorClickListener implements View.OnClickListener {
    private final AddContactActivity activity;

    StatusErrorClickListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.strings.getString(R.string.add_contact_lookup_limit))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
