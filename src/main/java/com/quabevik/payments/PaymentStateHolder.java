/*
 * Lazily created singleton with no members beyond getInstance, which is synchronized so that
 * concurrent first calls share one instance.
 */
package com.quabevik.payments;

/** Holds the payment screens' shared state; the details screen only takes the instance. */
public final class PaymentStateHolder {
    private static PaymentStateHolder instance;

    public static synchronized PaymentStateHolder getInstance() {
        if (instance == null) {
            instance = new PaymentStateHolder();
        }
        return instance;
    }
}
