/*
 * A confirm dialog that gets its direction, mute or unmute, from muting(), which subclasses
 * override. The contact travels as its raw jid string in the arguments bundle, so it survives when
 * the fragment is re-created. onCreateDialog parses that string back, looks up a display name and
 * wires the yes button to MuteManager.
 */
package com.quabevik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quabevik.contact.ContactNameFormatter;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactsManager;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

/** Asks whether to mute the status updates of the contact in "jid"; yes mutes them. */
public class StatusConfirmMuteDialogFragment extends DialogFragment {
    public static StatusConfirmMuteDialogFragment newInstance(Jid jid) {
        return withJid(new StatusConfirmMuteDialogFragment(), jid);
    }

    /**
     * Generic, so each subclass's newInstance gets its own type back. It replaces any arguments
     * set before.
     */
    static <T extends DialogFragment> T withJid(T dialog, Jid jid) {
        Bundle args = new Bundle();
        args.putString("jid", jid.rawString);
        dialog.setArguments(args);
        return dialog;
    }

    /** The mute state that yes sets. */
    boolean muting() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the bundle and not from a field, because a re-created fragment has only its
        // arguments.
        final Jid jid = JidFactory.getInstance().parse(getArguments().getString("jid"));
        Contact contact = ContactsManager.getInstance().getContact(jid);
        // With no stored contact, the raw jid string stands in as the name.
        String name = contact == null ? jid.rawString : ContactNameFormatter.getInstance().getDisplayName(contact);
        // Read once, so the message, the button text and the state that yes sets all agree.
        boolean muting = muting();
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(muting ? R.string.mute_status_confirmation : R.string.unmute_status_confirmation, name))
                .setPositiveButton(muting ? R.string.mute_status : R.string.unmute_status,
                        (dialog, which) -> MuteManager.getInstance().setStatusMuted(jid, muting))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
