/*
 * Click handler that passes the bank account it was built with to
 * PaymentTransactionDetailsActivity.openBankAccountDetails, keeping both references for as long as
 * the view holds the listener.
 */
package com.quabevik.payments.ui;

import android.view.View;

import com.quabevik.data.payments.BankAccount;

/** Opens the bank account's details. */
final class BankAccountClickListener implements View.OnClickListener {
    private final PaymentTransactionDetailsActivity activity;
    private final BankAccount bankAccount;

    BankAccountClickListener(PaymentTransactionDetailsActivity activity, BankAccount bankAccount) {
        this.activity = activity;
        this.bankAccount = bankAccount;
    }

    @Override
    public void onClick(View view) {
        activity.openBankAccountDetails(bankAccount);
    }
}
