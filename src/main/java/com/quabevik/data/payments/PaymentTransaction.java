/*
 * Mutable holder of a payment_transactions row, with helpers that classify it by type and status
 * codes. keyRemoteJid, keyFromMe and keyId together name the chat message that MessageBuilder
 * looks up.
 */
package com.quabevik.data.payments;

import java.math.BigDecimal;

/**
 * One payment or payment request, as a row of the payment_transactions table.
 * Types: 1 sent, 2 received, 10 request to us, 20 request from us.
 */
public final class PaymentTransaction {
    public String keyRemoteJid;
    public boolean keyFromMe;
    public String keyId;
    public String id;
    public int type;
    public int status;
    public String errorCode;
    public BigDecimal amount;
    public String currencyCode;
    public long timestamp;
    public long updateTimestamp;
    public String senderJid;
    public String receiverJid;
    public String methodId;
    public String bankTransactionId;
    public CountryTransactionData countryData;

    public boolean isRequest() {
        return type == 10 || type == 20;
    }

    public boolean isPendingRequest() {
        // Pending applies only to requests, types 10 and 20, whose status is 12.
        return isRequest() && status == 12;
    }

    /** True once the status is final: finished, failed, refunded, expired, declined or canceled. */
    public boolean isComplete() {
        switch (status) {
            case 13: case 14: case 15: case 16: case 17: case 18:
            case 105: case 106: case 107:
            case 403: case 405: case 406: case 407: case 408: case 409: case 410:
                return true;
            default:
                return false;
        }
    }

    /** A request names no account of ours, so its payment method is not shown. */
    public boolean hidesPaymentMethod() {
        // Same result as isRequest.
        return isRequest();
    }

    public PaymentCurrency getCurrency() {
        // Builds a new PaymentCurrency on every call.
        return new PaymentCurrency(currencyCode);
    }

    public static boolean isValidBankTransactionId(String id) {
        // The id needs at least one ASCII letter or digit and nothing else: "AB12" passes, while
        // "AB-12" and the empty string fail, and null returns false.
        return id != null && id.matches("[A-Za-z0-9]+");
    }
}
