/*
 * Screen that shows a fingerprint dialog as soon as it is created. It ends with RESULT_OK on
 * authentication and RESULT_CANCELED otherwise. Dialog callbacks and the result of request 101
 * both lead to the same two methods.
 */
package com.quabevik;

import android.content.Intent;
import android.os.Bundle;

public class AuthFingerprintActivity extends DialogToastActivity implements FingerprintDialog.Callback {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showDialog(new FingerprintDialog());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 is handled. RESULT_OK counts as authenticated, and any other result as
        // cancelled.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                onAuthenticated();
            } else {
                onAuthCancelled();
            }
        }
    }

    @Override
    public final void onAuthenticated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onAuthCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
