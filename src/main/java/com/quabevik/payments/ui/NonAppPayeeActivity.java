/*
 * Formats the payee's name and payment handle from the intent extras into one string for the
 * shared info screen; a missing extra passes null into the format.
 */
package com.quabevik.payments.ui;

import android.content.Intent;

import com.quabevik.R;

/** A payee who is not on the app: "extra_payee_name" and the handle in "extra_payment_id_handle". */
public class NonAppPayeeActivity extends PaymentInfoScreen {
    @Override
    CharSequence describe(Intent intent) {
        return getString(R.string.non_app_payee, intent.getStringExtra("extra_payee_name"),
                intent.getStringExtra("extra_payment_id_handle"));
    }
}
