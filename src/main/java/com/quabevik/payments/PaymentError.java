/*
 * Immutable pair of a numeric code and its text; toString gives, for example, PaymentError{-1 no
 * connection} for the sender's no-connection case.
 */
package com.quabevik.payments;

/** An error from a payment request: a code and its text. */
public final class PaymentError {
    public final int code;
    public final String text;

    public PaymentError(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public String toString() {
        return "PaymentError{" + code + " " + text + "}";
    }
}
