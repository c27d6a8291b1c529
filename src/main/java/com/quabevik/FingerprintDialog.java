/*
 * Shows an alert with a cancel button and runs fingerprint authentication while resumed,
 * cancelling it on pause. Success goes to the host's onAuthenticated; both the cancel button and a
 * dismissing cancel go to onAuthCancelled. Sensor errors only replace the dialog's message.
 */
package com.quabevik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v4.app.DialogFragment;

/**
 * Asks for a fingerprint and listens to the device's fingerprint sensor while it shows. The host
 * activity, a Callback, hears whether a finger was recognised or the dialog was cancelled.
 */
public class FingerprintDialog extends DialogFragment {
    public interface Callback {
        void onAuthenticated();

        void onAuthCancelled();
    }

    private CancellationSignal signal;

    /**
     * The host activity must implement Callback, or this cast throws ClassCastException.
     */
    private Callback callback() {
        return (Callback) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fingerprint_title)
                .setMessage(R.string.fingerprint_prompt)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback().onAuthCancelled())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback().onAuthCancelled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null means there is no fingerprint service; the dialog then shows without listening.
        FingerprintManager manager = getActivity().getSystemService(FingerprintManager.class);
        if (manager == null) {
            return;
        }
        // A new signal is made on each resume, because a cancelled one can't be reused.
        signal = new CancellationSignal();
        // No crypto object, no flags, and a null handler, which delivers the callbacks on the main
        // looper.
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback().onAuthenticated();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                // Guards against having no dialog attached.
                if (getDialog() != null) {
                    ((AlertDialog) getDialog()).setMessage(message);
                }
            }
        }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops listening so the sensor isn't held while the dialog is hidden.
        if (signal != null) {
            signal.cancel();
            signal = null;
        }
    }
}
