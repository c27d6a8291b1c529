/*
 * Sends a list of transaction ids to the messaging server and writes each returned status into
 * TransactionRepository, keyed by the id column. It blocks on the server call, so
 * TransactionSyncer runs it inside a PaymentRequest on the worker thread.
 */
package com.quabevik.payments;

import com.quabevik.data.payments.TransactionRepository;
import com.quabevik.server.MessagingServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Asks the server for the current status of transactions and stores the answers. Runs off the main thread. */
public final class PaymentSyncer {
    private static PaymentSyncer instance;

    public static synchronized PaymentSyncer getInstance() {
        if (instance == null) {
            instance = new PaymentSyncer();
        }
        return instance;
    }

    /** Returns the statuses the server knows, by transaction id; ids not yet given (null) are not asked for. */
    public Map<String, Integer> sync(List<String> ids) {
        // A copy is filtered, so the caller's list, which may be immutable like a singleton list,
        // is never changed. removeAll with a singleton null drops every null entry; for example,
        // [a, null, b] becomes [a, b].
        List<String> known = new ArrayList<>(ids);
        known.removeAll(Collections.singleton(null));
        Map<String, Integer> statuses = MessagingServer.getInstance().syncPayments(known);
        for (Map.Entry<String, Integer> entry : statuses.entrySet()) {
            TransactionRepository.getInstance().updateStatus("id", entry.getKey(), entry.getValue());
        }
        return statuses;
    }
}
