/*
 * Brings the screen back in step with a message list that has already been pruned. The host hears
 * of each removed message first, then the progress segments are redrawn from fragment.messages,
 * and only then is the current position reconciled. Because it reads fragment.messages as they
 * stand, the list must be updated before this runs.
 */
package com.quabevik.statusplayback;

import android.view.ViewGroup;

import com.quabevik.R;
import com.whatsapp.protocol.Message;

import java.util.Collection;

/**
 * Runs on the main thread after own statuses left the list: tells the host, redraws the progress
 * segments and moves the position to updatedIndex. The shown status plays on when it stayed;
 * when it went, the one now at its place shows. With none left, the host is asked to move on.
 */
final class MessagesDeletedRunnable implements Runnable {
    private final StatusPlaybackFragment fragment;
    private final Collection<Message> deleted;
    private final int updatedIndex;

    MessagesDeletedRunnable(StatusPlaybackFragment fragment, Collection<Message> deleted, int updatedIndex) {
        this.fragment = fragment;
        this.deleted = deleted;
        this.updatedIndex = updatedIndex;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        StatusPlaybackFragment.StatusPlaybackCallback host = (StatusPlaybackFragment.StatusPlaybackCallback) fragment.getActivity();
        if (host != null) {
            for (Message message : deleted) {
                host.onMessageRemoved(message);
            }
        }
        StatusPlaybackFragment.updateProgressSegments(fragment);
        if (fragment.messages.isEmpty()) {
            if (host != null) {
                host.onNavigate(fragment.contactJid.rawString, true, 0, 0);
            }
            return;
        }
        // A negative position means no page is showing yet, so there is nothing to move.
        if (fragment.position < 0) {
            return;
        }
        // Clamps into the remaining list: with updatedIndex 5 and three messages left, index
        // becomes 2; a negative updatedIndex becomes 0.
        int index = Math.max(0, Math.min(updatedIndex, fragment.messages.size() - 1));
        ViewGroup container = fragment.getView().findViewById(R.id.status_container);
        com.quabevik.statusplayback.content.StatusContentPage page =
                fragment.contentCache.get(fragment.messages.get(index).key);
        // The cached page for that message is already the container's first child, so only the
        // position and the progress bar move, and playback is not restarted.
        if (page != null && container.getChildCount() > 0 && container.getChildAt(0) == page.rootView) {
            fragment.position = index;
            fragment.progressView.setPosition(index);
        } else {
            fragment.position = -1;
            fragment.setPosition(index, 0, 0);
        }
    }
}
