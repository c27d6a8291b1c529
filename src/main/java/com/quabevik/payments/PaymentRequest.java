package com.quabevik.payments;

import android.os.Handler;
import android.os.Looper;

import com.whatsapp.util.AsyncWorker;
import com.whatsapp.util.Log;

import java.util.concurrent.Callable;

/**
 * Sends payment requests to the server on the worker thread and answers on the main thread:
 * a request that could not be made gives onRequestError, an error answer onResponseError.
 */
public class PaymentRequest {

    public interface Callback {
        void onResponseSuccess(PaymentResponse response);

        void onRequestError(PaymentError error);

        void onResponseError(PaymentError error);
    }

    public void send(final Callable<PaymentResponse> request, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncWorker.getInstance().execute(() -> {
            final PaymentResponse response;
            try {
                response = request.call();
            } catch (Exception e) {
                Log.e("PAY: request failed", e);
                final PaymentError error = new PaymentError(-1, String.valueOf(e.getMessage()));
                main.post(() -> callback.onRequestError(error));
                return;
            }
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
