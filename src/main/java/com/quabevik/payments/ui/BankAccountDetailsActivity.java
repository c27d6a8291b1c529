/*
 * Shows a bank account's name and number on the shared info screen. The extra must be present,
 * because the account's fields are read without a null check.
 */
package com.quabevik.payments.ui;

import android.content.Intent;

import com.quabevik.R;
import com.quabevik.data.payments.BankAccount;

/** The details of the bank account in "extra_bank_account". */
public class BankAccountDetailsActivity extends PaymentInfoScreen {
    @Override
    CharSequence describe(Intent intent) {
        BankAccount account = (BankAccount) intent.getSerializableExtra("extra_bank_account");
        return getString(R.string.bank_account_details, account.bankName, account.accountNumber);
    }
}
