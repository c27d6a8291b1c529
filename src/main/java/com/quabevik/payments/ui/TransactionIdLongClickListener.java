/*
 * Long-click handler that passes its transaction id to
 * PaymentTransactionDetailsActivity.copyTransactionId and returns that method's result, which
 * tells Android whether the long click was consumed.
 */
package com.quabevik.payments.ui;

import android.view.View;

/** Copies the bank transaction id. */
final class TransactionIdLongClickListener implements View.OnLongClickListener {
    private final PaymentTransactionDetailsActivity activity;
    private final String transactionId;

    TransactionIdLongClickListener(PaymentTransactionDetailsActivity activity, String transactionId) {
        this.activity = activity;
        this.transactionId = transactionId;
    }

    @Override
    public boolean onLongClick(View view) {
        return activity.copyTransactionId(transactionId);
    }
}
