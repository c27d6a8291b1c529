package com.whatsapp.util;

import android.os.Bundle;

import com.quabevik.jid.JidFactory;
import com.whatsapp.protocol.Message;

/** Puts a message key in a Bundle ("key_remote_jid", "key_from_me", "key_id") and reads it back. */
public final class KeyBundleUtil {
    private KeyBundleUtil() {
    }

    public static void putKey(Bundle bundle, Message.Key key) {
        if (key != null) {
            bundle.putString("key_remote_jid", key.remoteJid.rawString);
            bundle.putBoolean("key_from_me", key.fromMe);
            bundle.putString("key_id", key.id);
        }
    }

    /** The key in the bundle, or null when it holds none. */
    public static Message.Key getKey(JidFactory jidFactory, Bundle bundle) {
        String id = bundle.getString("key_id");
        return id == null ? null
                : new Message.Key(jidFactory.parse(bundle.getString("key_remote_jid")), bundle.getBoolean("key_from_me"), id);
    }
}
