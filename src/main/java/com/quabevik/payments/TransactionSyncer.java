/*
 * Syncs a single transaction id by running PaymentSyncer inside a PaymentRequest, so the server
 * call happens on the worker thread and the callback on the main thread.
 */
package com.quabevik.payments;

import java.util.Collections;

/** Syncs one transaction through a payment request; the callback gets the stored status or the error. */
public final class TransactionSyncer {
    private static TransactionSyncer instance;

    public static synchronized TransactionSyncer getInstance() {
        if (instance == null) {
            instance = new TransactionSyncer();
        }
        return instance;
    }

    public void syncTransaction(final String id, PaymentRequest.Callback callback) {
        new PaymentRequest().send(() -> {
            // When the server returns no status for the id, including a null id that PaymentSyncer
            // drops, the result is an error response with code 404, which reaches onResponseError.
            Integer status = PaymentSyncer.getInstance().sync(Collections.singletonList(id)).get(id);
            return status == null
                    ? new PaymentResponse(null, new PaymentError(404, "unknown transaction " + id))
                    : new PaymentResponse(status, null);
        }, callback);
    }
}
