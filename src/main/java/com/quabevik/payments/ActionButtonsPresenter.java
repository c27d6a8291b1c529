/*
 * Fills a transaction's action container with a single button when the transaction is a pending
 * request, and hides the container otherwise. A click writes the new status on the AsyncWorker
 * thread, then posts the listener's reload back to the main looper. The listener therefore always
 * runs on the UI thread, after the stored status has changed.
 */
package com.quabevik.payments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quabevik.R;
import com.quabevik.data.payments.PaymentTransaction;
import com.quabevik.data.payments.TransactionRepository;
import com.whatsapp.protocol.ProtocolMessage;
import com.whatsapp.util.AsyncWorker;

/**
 * The action buttons of a transaction: a pending request gets "Decline" (asked of us, type 10) or
 * "Cancel" (ours, type 20), which stores the new status and asks the listener to reload.
 */
public final class ActionButtonsPresenter {
    private static ActionButtonsPresenter instance;

    public interface Listener {
        void reloadTransaction();
    }

    public static synchronized ActionButtonsPresenter getInstance() {
        if (instance == null) {
            instance = new ActionButtonsPresenter();
        }
        return instance;
    }

    public void bind(View container, final Listener listener, final PaymentTransaction txn, ProtocolMessage message,
                     boolean detailsScreen) {
        ViewGroup group = (ViewGroup) container;
        // Views from an earlier bind are dropped first, so binding the same container again never
        // stacks buttons.
        group.removeAllViews();
        if (!txn.isPendingRequest()) {
            group.setVisibility(View.GONE);
            return;
        }
        // Type 20 gets the cancel text and writes status 18; any other pending type gets the
        // decline text and writes status 15.
        final boolean ours = txn.type == 20;
        Button button = new Button(group.getContext());
        button.setText(ours ? R.string.payments_request_cancel : R.string.payments_request_decline);
        button.setOnClickListener(v -> {
            final Handler main = new Handler(Looper.getMainLooper());
            AsyncWorker.getInstance().execute(() -> {
                TransactionRepository.getInstance().updateStatus("key_id", txn.keyId, ours ? 18 : 15);
                main.post(listener::reloadTransaction);
            });
        });
        group.addView(button);
        group.setVisibility(View.VISIBLE);
    }
}
