/*
 * Asynchronous handle lookup: lookup returns at once and later reports validity, holder name, jid,
 * block state or an error through Callback.
 */
package com.quabevik.payments;

/** Resolves a payment handle (phone number or payment id) to its holder. */
public interface PaymentIdResolver {

    interface Callback {
        void onResolved(boolean valid, String name, String recipientJid, boolean isBlocked, PaymentError error);
    }

    void lookup(String handle, Callback callback);
}
