/*
 * Holds one Context and shows each toast at once. duration takes Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.quabevik;

import android.content.Context;
import android.widget.Toast;

/** Shows a screen's toasts. */
public class ToastManager {
    private final Context context;

    public ToastManager(Context context) {
        this.context = context;
    }

    public void show(int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
