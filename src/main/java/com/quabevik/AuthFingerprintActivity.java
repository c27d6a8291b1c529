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
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Only request 101 is handled. -1 counts as authenticated, and any other result as
        // cancelled.
        if (i == 101) {
            if (i2 == -1) {
                onAuthenticated();
            } else {
                onAuthCancelled();
            }
        }
    }

    @Override
    public final void onAuthenticated() {
        // The caller gets -1 on success and 0 on cancel.
        setResult(-1);
        finish();
    }

    @Override
    public final void onAuthCancelled() {
        setResult(0);
        finish();
    }
}
