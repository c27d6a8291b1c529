/*
 * Adds to AppCompatActivity a ToastManager, dialog helpers, and one tracked progress dialog that
 * is shown and dismissed by message id.
 */
package com.quabevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

/** The screens' base for dialogs, progress and toasts. */
public class DialogToastActivity extends AppCompatActivity {
    public final ToastManager toastManager = new ToastManager(this);
    private ProgressDialog progressDialog;

    /** Shows the dialog tagged with its class name, so it can be found again by that name. */
    public void showDialog(DialogFragment dialog) {
        // Using the class name as the tag means two dialogs of the same class share a tag.
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    /** A message dialog with an OK button; titleId 0 shows no title. */
    public void showDialog(int titleId, int messageId, Object... args) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(messageId, args))
                .setPositiveButton(android.R.string.ok, null);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.show();
    }

    public void showMessageDialog(int messageId) {
        showDialog(0, messageId);
    }

    public void showProgressDialog(int messageId) {
        // Any dialog already open is closed first, so only the newest one is ever tracked.
        dismissProgressDialog();
        // Indeterminate and not cancelable by the user, so it stays open until
        // dismissProgressDialog runs.
        progressDialog = ProgressDialog.show(this, null, getString(messageId), true, false);
    }

    public void dismissProgressDialog() {
        // Calling it with no dialog open does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
