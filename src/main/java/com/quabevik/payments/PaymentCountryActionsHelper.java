/*
 * Holds the one PaymentRequest handed in at construction, which the country's actions share for
 * sending.
 */
package com.quabevik.payments;

/** The country's payment actions; they send their requests through requestContext. */
public final class PaymentCountryActionsHelper {
    public final PaymentRequest requestContext;

    public PaymentCountryActionsHelper(PaymentRequest requestContext) {
        this.requestContext = requestContext;
    }
}
