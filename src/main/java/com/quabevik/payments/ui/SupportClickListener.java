/*
 * Builds a plain-text summary of the transaction and opens the system share chooser with it.
 */
package com.quabevik.payments.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quabevik.R;
import com.quabevik.data.payments.BankAccount;
import com.quabevik.data.payments.PaymentTransaction;

/** Shares the transaction's details with an app the user picks, to ask for help with it. */
final class SupportClickListener implements View.OnClickListener {
    private final Activity activity;
    private final PaymentTransaction txn;
    private final BankAccount bankAccount;

    SupportClickListener(Activity activity, PaymentTransaction txn, BankAccount bankAccount) {
        this.activity = activity;
        this.txn = txn;
        this.bankAccount = bankAccount;
    }

    @Override
    public void onClick(View view) {
        // A missing error code or bank account appears as a dash; a transaction with neither shows
        // "-" in both places, while the id and status are passed as they are.
        String text = activity.getString(R.string.payment_support_text, txn.id, txn.status,
                txn.errorCode == null ? "-" : txn.errorCode, bankAccount == null ? "-" : bankAccount.bankName);
        // createChooser shows the picker on every click instead of going to a default app.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.payment_support)));
    }
}
