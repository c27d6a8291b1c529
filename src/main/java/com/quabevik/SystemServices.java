/*
 * Wraps a Context and returns typed system services; getClipboardManager casts what
 * getSystemService returns for CLIPBOARD_SERVICE.
 */
package com.quabevik;

import android.content.ClipboardManager;
import android.content.Context;

/** Android's system services, as the screens ask for them. */
public class SystemServices {
    private final Context context;

    public SystemServices(Context context) {
        this.context = context;
    }

    public ClipboardManager getClipboardManager() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
