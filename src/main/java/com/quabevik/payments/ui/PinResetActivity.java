/*
 * Builds the PIN reset text from the country's PIN name, read through PaymentManager, and the bank
 * name from the account extra, which must be present because it is read without a check.
 */
package com.quabevik.payments.ui;

import android.content.Intent;

import com.quabevik.R;
import com.quabevik.data.payments.BankAccount;
import com.quabevik.payments.PaymentManager;

/** Resetting the payment PIN of the bank account in "extra_bank_account". */
public class PinResetActivity extends PaymentInfoScreen {
    @Override
    CharSequence describe(Intent intent) {
        BankAccount account = (BankAccount) intent.getSerializableExtra("extra_bank_account");
        return getString(R.string.pin_reset_for_account,
                getString(PaymentManager.getInstance().getCountryConfig().getPaymentPinName()), account.bankName);
    }
}
