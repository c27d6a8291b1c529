/*
 * TextView whose background drawable is mutated at construction, so that it can be recoloured on
 * its own.
 */
package com.quabevik.payments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The round status icon: the currency text on a background that takes the status colour. */
public class PaymentsIconView extends TextView {
    public PaymentsIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate gives this view its own drawable state, so tinting it for one status does not
        // change other icons that share the same resource.
        if (getBackground() != null) {
            setBackground(getBackground().mutate());
        }
    }
}
