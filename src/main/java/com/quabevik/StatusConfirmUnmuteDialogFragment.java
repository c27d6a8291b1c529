/*
 * Reuses the mute dialog whole. Overriding muting() to false flips its message, its button text
 * and the state that yes sets.
 */
package com.quabevik;

import com.quabevik.jid.Jid;

/** Asks whether to unmute the status updates of the contact in "jid"; yes unmutes them. */
public class StatusConfirmUnmuteDialogFragment extends StatusConfirmMuteDialogFragment {
    public static StatusConfirmUnmuteDialogFragment newInstance(Jid jid) {
        return withJid(new StatusConfirmUnmuteDialogFragment(), jid);
    }

    @Override
    boolean muting() {
        return false;
    }
}
