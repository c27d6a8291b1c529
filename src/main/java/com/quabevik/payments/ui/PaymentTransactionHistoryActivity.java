/*
 * Shows one of two fixed strings, chosen by a boolean intent extra; a missing extra defaults to
 * false, which gives the plain history text.
 */
package com.quabevik.payments.ui;

import android.content.Intent;

import com.quabevik.R;

/** The payment history, opened on the requests when "extra_show_requests" is set. */
public class PaymentTransactionHistoryActivity extends PaymentInfoScreen {
    @Override
    CharSequence describe(Intent intent) {
        return getString(intent.getBooleanExtra("extra_show_requests", false)
                ? R.string.payment_history_requests : R.string.payment_history);
    }
}
