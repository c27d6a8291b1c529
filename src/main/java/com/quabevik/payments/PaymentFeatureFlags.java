package com.quabevik.payments;

/** Switches for the payment features that the screens check. */
public final class PaymentFeatureFlags {
    private static PaymentFeatureFlags instance;

    public boolean contactLookupEnabled = true;
    public boolean transactionSyncEnabled = true;

    public static synchronized PaymentFeatureFlags getInstance() {
        if (instance == null) {
            instance = new PaymentFeatureFlags();
        }
        return instance;
    }

    public boolean isContactLookupEnabled() {
        return contactLookupEnabled;
    }

    public boolean isTransactionSyncEnabled() {
        return transactionSyncEnabled;
    }
}
