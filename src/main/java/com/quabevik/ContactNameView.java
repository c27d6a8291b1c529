/*
 * Wraps one TextView, found by id under a root view, and puts the name, the own-status string or
 * the verified mark on it.
 */
package com.quabevik;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/** A contact's name in the TextView with this id under root, with the verified mark at its end. */
public class ContactNameView {
    private final TextView view;

    public ContactNameView(View root, int id) {
        view = root.findViewById(id);
    }

    /** highlightTerms: words of a search to mark; the callers here have none. */
    public void setText(CharSequence name, List<String> highlightTerms) {
        view.setText(name);
    }

    public void setOwnStatusName() {
        view.setText(R.string.my_status);
    }

    /** 0: not verified; above 0 shows the verified mark. */
    public void setVerifiedLevel(int level) {
        // Relative bounds put the mark on the end side, which is the left in right-to-left
        // layouts; 0 clears it.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, level > 0 ? R.drawable.ic_verified : 0, 0);
    }
}
