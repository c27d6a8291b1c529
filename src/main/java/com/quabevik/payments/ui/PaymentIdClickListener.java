/*
 * Click handler that hands its payment handle to
 * PaymentTransactionDetailsActivity.viewPaymentContact, holding only the activity and the handle.
 */
package com.quabevik.payments.ui;

import android.view.View;

/** Looks the payment handle up, then opens its holder. */
final class PaymentIdClickListener implements View.OnClickListener {
    private final PaymentTransactionDetailsActivity activity;
    private final String handle;

    PaymentIdClickListener(PaymentTransactionDetailsActivity activity, String handle) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onClick(View view) {
        activity.viewPaymentContact(handle);
    }
}
