/*
 * Refreshes one contact's status text from the contacts store on the calling thread and copies it
 * into the shared Contact object. It then posts a header redraw to the fragment's main-thread
 * handler.
 */
package com.quabevik.statusplayback;

import com.quabevik.data.Contact;
import com.quabevik.data.ContactsManager;

/** Runs in the background: reads the contact's status text anew from the store, then redraws the header. */
final class ContactStatusRunnable implements Runnable {
    private final StatusPlaybackFragment fragment;
    private final Contact contact;

    ContactStatusRunnable(StatusPlaybackFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void run() {
        Contact stored = ContactsManager.getInstance().getContact(contact.jid);
        // A contact missing from the store keeps its current status text, and the header still
        // redraws.
        if (stored != null) {
            contact.status = stored.status;
        }
        fragment.mainThread.post(() -> {
            if (fragment.isAdded()) {
                StatusPlaybackFragment.refreshHeader(fragment);
            }
        });
    }
}
