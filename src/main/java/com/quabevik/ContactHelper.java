package com.quabevik;

import android.content.Context;

/** Tells the user's own jid ("own_jid" in the app's settings) from others. */
public final class ContactHelper {
    private static ContactHelper instance;

    public static synchronized ContactHelper getInstance() {
        if (instance == null) {
            instance = new ContactHelper();
        }
        return instance;
    }

    public boolean isOwnJid(String jid) {
        Context app = GlobalState.getInstance();
        String own = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("own_jid", null);
        return own != null && own.equals(jid);
    }
}
