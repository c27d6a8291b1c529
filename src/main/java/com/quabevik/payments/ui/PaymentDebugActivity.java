/*
 * Lists each intent extra as a "key: value" line, in whatever order the Bundle's key set gives.
 * With no extras the text is empty, and values are printed through their toString.
 */
package com.quabevik.payments.ui;

import android.content.Intent;
import android.os.Bundle;

/** The country's debug screen: every extra it is handed, one per line. */
public class PaymentDebugActivity extends PaymentInfoScreen {
    @Override
    CharSequence describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        return text;
    }
}
