/*
 * Lazily created singleton over payment_transactions. getTransaction selects at most one row by
 * message key id and maps it with read, while updateStatus rewrites the status column of every
 * matching row. read looks columns up by name, so it works with the select-all query whatever the
 * column order, and it throws when a named column is missing.
 */
package com.quabevik.data.payments;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.data.AppDatabase;

import java.math.BigDecimal;

/** Reads and updates the payment_transactions table. */
public final class TransactionRepository {
    private static TransactionRepository instance;

    public static synchronized TransactionRepository getInstance() {
        if (instance == null) {
            instance = new TransactionRepository();
        }
        return instance;
    }

    /** The transaction of the given message key id; with an id, it must match that id too. */
    public PaymentTransaction getTransaction(String keyId, String id) {
        SQLiteDatabase db = AppDatabase.getInstance().getReadableDatabase();
        String where = id == null ? "key_id = ?" : "key_id = ? AND id = ?";
        String[] args = id == null ? new String[]{keyId} : new String[]{keyId, id};
        // Limit 1 with no ordering means that, when several rows match, which one is returned is
        // not fixed; null comes back when none match.
        try (Cursor c = db.query("payment_transactions", null, where, args, null, null, null, "1")) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    /** Sets the status of the transactions whose column ("id" or "key_id") holds the value. */
    public void updateStatus(String column, String value, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Every row holding that value changes, not just one; the column name becomes part of the
        // clause, and the value is bound as an argument.
        AppDatabase.getInstance().getWritableDatabase()
                .update("payment_transactions", values, column + " = ?", new String[]{value});
    }

    private static PaymentTransaction read(Cursor c) {
        PaymentTransaction txn = new PaymentTransaction();
        txn.keyRemoteJid = string(c, "key_remote_jid");
        txn.keyFromMe = c.getInt(c.getColumnIndexOrThrow("key_from_me")) != 0;
        txn.keyId = string(c, "key_id");
        txn.id = string(c, "id");
        txn.type = c.getInt(c.getColumnIndexOrThrow("type"));
        txn.status = c.getInt(c.getColumnIndexOrThrow("status"));
        txn.errorCode = string(c, "error_code");
        String amount = string(c, "amount");
        // The amount is stored as text and parsed exactly into a BigDecimal; a null column leaves
        // amount null.
        txn.amount = amount == null ? null : new BigDecimal(amount);
        txn.currencyCode = string(c, "currency");
        txn.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        txn.updateTimestamp = c.getLong(c.getColumnIndexOrThrow("update_timestamp"));
        txn.senderJid = string(c, "sender_jid");
        txn.receiverJid = string(c, "receiver_jid");
        txn.methodId = string(c, "method_id");
        txn.bankTransactionId = string(c, "bank_transaction_id");
        int countryStatus = c.getColumnIndexOrThrow("country_status");
        int expiry = c.getColumnIndexOrThrow("expiry_timestamp");
        String senderHandle = string(c, "sender_handle");
        String receiverHandle = string(c, "receiver_handle");
        // Country data exists when any of the four country columns is set; a transaction with all
        // four null keeps countryData null.
        if (!c.isNull(countryStatus) || !c.isNull(expiry) || senderHandle != null || receiverHandle != null) {
            txn.countryData = new CountryTransactionData(c.getInt(countryStatus), senderHandle, receiverHandle,
                    c.getLong(expiry));
        }
        return txn;
    }

    private static String string(Cursor c, String column) {
        // Throws IllegalArgumentException when the column is missing from the cursor.
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
