/*
 * Compares an int error code against fixed constants, one predicate per code from 1001 to 1007.
 * Each predicate is true only on an exact match, so a code outside that range fails every check.
 * The constants are package-private: screens in this package may compare against them directly,
 * while other code goes through the predicates.
 */
package com.quabevik.payments.ui;

/** The country's payment error codes, as the server reports them in a transaction's error code. */
public final class CountryErrorHelper {
    static final int INCORRECT_PIN = 1001;
    static final int MAX_PIN_RETRIES = 1002;
    static final int MAX_TRANSACTIONS_REACHED = 1003;
    static final int INSUFFICIENT_BALANCE = 1004;
    static final int ISSUER_MAX_NUM = 1005;
    static final int ISSUER_MAX_AMOUNT = 1006;
    static final int CREDIT_LEG_ERROR_REFUND = 1007;

    public boolean isIncorrectPin(int code) {
        return code == INCORRECT_PIN;
    }

    public boolean isMaxPinRetries(int code) {
        return code == MAX_PIN_RETRIES;
    }

    public boolean isMaxTransactionsReached(int code) {
        return code == MAX_TRANSACTIONS_REACHED;
    }

    public boolean isInsufficientBalance(int code) {
        return code == INSUFFICIENT_BALANCE;
    }

    public boolean isIssuerMaxNum(int code) {
        return code == ISSUER_MAX_NUM;
    }

    public boolean isIssuerMaxAmount(int code) {
        return code == ISSUER_MAX_AMOUNT;
    }

    public boolean isCreditLegErrorRefund(int code) {
        return code == CREDIT_LEG_ERROR_REFUND;
    }
}
