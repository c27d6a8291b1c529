/*
 * A confirm dialog whose title, message and cancel behaviour travel in the arguments bundle, while
 * the unblock action is a Callback kept in a field. createCallback builds the usual action. It
 * sends a server request, then updates the local block list and, for a ContactListActivity,
 * refreshes its rows.
 */
package com.quabevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quabevik.jid.Jid;
import com.quabevik.server.MessagingServer;

/**
 * Asks whether to unblock a contact; the confirm runs the callback.
 */
public class UnblockDialogFragment extends DialogFragment {
    public interface Callback {
        void onUnblock();
    }

    /**
     * Set only by newInstance. Unlike the arguments, it lives only in this fragment instance.
     */
    private Callback callback;

    public static UnblockDialogFragment newInstance(String message, int titleResId, boolean finishOnCancel, Callback callback) {
        UnblockDialogFragment fragment = new UnblockDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("title", titleResId);
        args.putBoolean("finish", finishOnCancel);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    /** Unblocks the jid through the server; once it agrees, the local block list and the rows follow. */
    public static Callback createCallback(final Activity activity, final BlockList blockList, final Jid jid) {
        return () -> {
            // Local state changes only when setBlocked returns true, so a refused request leaves
            // the contact blocked in the block list and the rows.
            if (MessagingServer.getInstance().setBlocked(jid.rawString, false)) {
                blockList.markUnblocked(jid);
                if (activity instanceof ContactListActivity) {
                    ((ContactListActivity) activity).onContactsChanged();
                }
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Captured once, so the cancel lambda finishes the activity the dialog was built in.
        final Activity activity = getActivity();
        return new AlertDialog.Builder(activity)
                .setTitle(args.getInt("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(R.string.unblock, (dialog, which) -> callback.onUnblock())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // With "finish" set, cancelling also closes the hosting activity. Without it,
                    // cancel only dismisses the dialog.
                    if (args.getBoolean("finish")) {
                        activity.finish();
                    }
                })
                .create();
    }
}
