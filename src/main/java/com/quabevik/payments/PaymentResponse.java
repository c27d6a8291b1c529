/*
 * Immutable pair of a result and an error; PaymentRequest treats any non-null error as a failure,
 * whatever the result holds.
 */
package com.quabevik.payments;

/** The server's answer to a payment request: a result, or the error it answered with. */
public final class PaymentResponse {
    public final Object result;
    public final PaymentError error;

    public PaymentResponse(Object result, PaymentError error) {
        this.result = result;
        this.error = error;
    }
}
