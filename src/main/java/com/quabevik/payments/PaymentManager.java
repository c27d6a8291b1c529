/*
 * Lazily created singleton that owns one PaymentCountryConfig, built along with it. The field is
 * final and set at its declaration, so hasCountryConfig returns true and getCountryConfig never
 * returns null.
 */
package com.quabevik.payments;

/** Holds the payment country configuration; this app has one. */
public final class PaymentManager {
    private static PaymentManager instance;

    private final PaymentCountryConfig countryConfig = new PaymentCountryConfig();

    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public boolean hasCountryConfig() {
        return countryConfig != null;
    }

    public PaymentCountryConfig getCountryConfig() {
        return countryConfig;
    }
}
