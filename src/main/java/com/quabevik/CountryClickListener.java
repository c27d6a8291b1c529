/*
 * Starts CountryPicker for a result under request code 1, so the reply reaches the add-contact
 * screen's onActivityResult tagged with that code.
 */
package com.quabevik;

import android.content.Intent;
import android.view.View;

/** Opens the country picker; its answer comes back to the screen as request 1. */
final class CountryClickListener implements View.OnClickListener {
    private final AddContactActivity activity;

    CountryClickListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, CountryPicker.class), 1);
    }
}
