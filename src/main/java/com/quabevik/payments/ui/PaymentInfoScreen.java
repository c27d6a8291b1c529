/*
 * Base activity whose onCreate builds a single padded TextView with the id text1, fills it from
 * the subclass's describe of the launching intent, and makes it the whole content view.
 */
package com.quabevik.payments.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The smallest payment screens: each shows, as one text, what its intent hands it. */
abstract class PaymentInfoScreen extends Activity {

    abstract CharSequence describe(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        // The padding is 32 raw pixels on every side, not scaled by screen density.
        text.setPadding(32, 32, 32, 32);
        text.setText(describe(getIntent()));
        setContentView(text);
    }
}
