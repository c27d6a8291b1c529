/*
 * Lazily created singleton that looks up bank accounts by method id; getBankAccount returns null
 * when no row matches.
 */
package com.quabevik.data.payments;

import android.database.Cursor;

import com.quabevik.data.AppDatabase;

/** The linked bank accounts, from the bank_accounts table. */
public final class PaymentStore {
    private static PaymentStore instance;

    /** Set once the store has opened the app's database. */
    public final boolean initialized;

    private PaymentStore() {
        // Evaluated once, when the single instance is built, and not updated afterwards.
        initialized = AppDatabase.getInstance().getReadableDatabase().isOpen();
    }

    public static synchronized PaymentStore getInstance() {
        if (instance == null) {
            instance = new PaymentStore();
        }
        return instance;
    }

    public BankAccount getBankAccount(String methodId) {
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().query("bank_accounts",
                new String[]{"bank_name", "account_number"}, "method_id = ?", new String[]{methodId},
                null, null, null)) {
            // The returned account carries the requested methodId, not a value read from the row.
            return c.moveToFirst() ? new BankAccount(methodId, c.getString(0), c.getString(1)) : null;
        }
    }
}
