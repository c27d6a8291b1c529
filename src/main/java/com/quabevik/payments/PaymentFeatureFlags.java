/*
 * Lazily created singleton whose two checks return constant true, so any branch guarded by them
 * always takes the enabled path.
 */
package com.quabevik.payments;

/** The payment features that the screens check; both are on in this app. */
public final class PaymentFeatureFlags {
    private static PaymentFeatureFlags instance;

    public static synchronized PaymentFeatureFlags getInstance() {
        if (instance == null) {
            instance = new PaymentFeatureFlags();
        }
        return instance;
    }

    public boolean isContactLookupEnabled() {
        return true;
    }

    public boolean isTransactionSyncEnabled() {
        return true;
    }
}
