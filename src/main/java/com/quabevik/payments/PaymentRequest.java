/*
 * Runs a caller-supplied request on the AsyncWorker thread and delivers exactly one callback on
 * the main thread. The connection is checked first, so the supplier only runs when the server is
 * connected; otherwise onRequestError gets code -1. A response with a non-null error goes to
 * onResponseError, and any other response to onResponseSuccess.
 */
package com.quabevik.payments;

import android.os.Handler;
import android.os.Looper;

import com.quabevik.server.MessagingServer;
import com.whatsapp.util.AsyncWorker;
import com.whatsapp.util.Log;

import java.util.function.Supplier;

/**
 * Sends payment requests to the server on the worker thread and answers on the main thread:
 * a request that could not be sent (no connection) gives onRequestError, an error answer onResponseError.
 */
public class PaymentRequest {

    public interface Callback {
        void onResponseSuccess(PaymentResponse response);

        void onRequestError(PaymentError error);

        void onResponseError(PaymentError error);
    }

    public void send(final Supplier<PaymentResponse> request, final Callback callback) {
        // The handler is bound to the main looper, so the posts land on the UI thread whichever
        // thread called send.
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncWorker.getInstance().execute(() -> {
            if (!MessagingServer.getInstance().isConnected()) {
                Log.w("PAY: request not sent, no connection");
                main.post(() -> callback.onRequestError(new PaymentError(-1, "no connection")));
                return;
            }
            final PaymentResponse response = request.get();
            main.post(() -> {
                if (response.error != null) {
                    callback.onResponseError(response.error);
                } else {
                    callback.onResponseSuccess(response);
                }
            });
        });
    }
}
