/*
 * Immutable holder of one payment method's bank details, built by PaymentStore.getBankAccount from
 * bank_name and account_number together with the id it was asked for.
 */
package com.quabevik.data.payments;

import java.io.Serializable;

/** A linked bank account (a payment method), as a row of the bank_accounts table. */
public final class BankAccount implements Serializable {
    public final String methodId;
    public final String bankName;
    public final String accountNumber;

    public BankAccount(String methodId, String bankName, String accountNumber) {
        this.methodId = methodId;
        this.bankName = bankName;
        this.accountNumber = accountNumber;
    }
}
