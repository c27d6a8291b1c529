/*
 * Implements handle lookup by sending the server call through the given PaymentRequest and turning
 * its three outcomes into a single onResolved call on the main thread. A null server result means
 * an unknown handle and reports invalid with no error. A failed send or an error response reports
 * invalid with that error. A found holder with a non-empty jid is also written into the contacts
 * table before the callback runs.
 */
package com.quabevik.payments.lookup;

import com.quabevik.data.AppDatabase;
import com.quabevik.payments.PaymentError;
import com.quabevik.payments.PaymentFieldsStatsLogger;
import com.quabevik.payments.PaymentIdResolver;
import com.quabevik.payments.PaymentRequest;
import com.quabevik.payments.PaymentResponse;
import com.quabevik.server.MessagingServer;

/**
 * Looks a payment handle up on the server. A handle the server does not know is not valid; a known
 * one gives the holder's name, jid (empty when the holder is not on the app) and block state.
 */
public final class PaymentIdLookup implements PaymentIdResolver {
    private final PaymentRequest request;

    /** The details screen passes no stats logger, and the lookup logs nothing. */
    public PaymentIdLookup(PaymentRequest request, PaymentFieldsStatsLogger statsLogger) {
        this.request = request;
    }

    @Override
    public void lookup(final String handle, final Callback callback) {
        // The supplier always builds its response with a null error, so the server's answer, found
        // or not, arrives in onResponseSuccess.
        request.send(() -> new PaymentResponse(MessagingServer.getInstance().lookupPaymentHandle(handle), null),
                new PaymentRequest.Callback() {
                    @Override
                    public void onResponseSuccess(PaymentResponse response) {
                        MessagingServer.PaymentHandle found = (MessagingServer.PaymentHandle) response.result;
                        if (found == null) {
                            callback.onResolved(false, null, null, false, null);
                        } else {
                            // This write runs on the main thread, because the callback is posted
                            // there. If a conflicting row already exists, INSERT OR IGNORE skips
                            // the insert instead of replacing the row.
                            if (found.jid != null && !found.jid.isEmpty()) {
                                // the holder is on the app: keep them as a contact, so that their screen can open
                                AppDatabase.getInstance().getWritableDatabase().execSQL(
                                        "INSERT OR IGNORE INTO contacts (jid, display_name, is_registered) VALUES (?, ?, 1)",
                                        new Object[] {found.jid, found.name});
                            }
                            // The jid may be null or empty here; it is what tells an app user
                            // apart from a holder who is not on the app.
                            callback.onResolved(true, found.name, found.jid, found.blocked, null);
                        }
                    }

                    @Override
                    public void onRequestError(PaymentError error) {
                        callback.onResolved(false, null, null, false, error);
                    }

                    @Override
                    public void onResponseError(PaymentError error) {
                        callback.onResolved(false, null, null, false, error);
                    }
                });
    }
}
