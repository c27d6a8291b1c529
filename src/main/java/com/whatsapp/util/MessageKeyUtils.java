/*
 * Round-trips a message key through Android extras under three fixed names. Writers store the
 * remote jid's raw string, the fromMe flag and the id. Readers rebuild the jid with the caller's
 * JidFactory. The intent methods only wrap the bundle methods, so both paths store a key in the
 * same form.
 */
package com.whatsapp.util;

import android.content.Intent;
import android.os.Bundle;

import com.quabevik.jid.JidFactory;
import com.whatsapp.protocol.ProtocolMessage;

/** Puts a message key into extras and reads it back: "key_remote_jid", "key_from_me", "key_id". */
public final class MessageKeyUtils {
    private MessageKeyUtils() {
    }

    /** The key in the bundle, or null when it holds no key id. */
    public static ProtocolMessage.Key readKeyFromBundle(JidFactory jidFactory, Bundle bundle) {
        String id = bundle.getString("key_id");
        // The id alone marks a key as present, so a bundle that has a jid but no id reads as no
        // key.
        if (id == null) {
            return null;
        }
        return new ProtocolMessage.Key(jidFactory.parse(bundle.getString("key_remote_jid")),
                bundle.getBoolean("key_from_me"), id);
    }

    public static ProtocolMessage.Key readKeyFromIntent(JidFactory jidFactory, Intent intent) {
        Bundle extras = intent.getExtras();
        return extras == null ? null : readKeyFromBundle(jidFactory, extras);
    }

    public static void writeKeyToBundle(Bundle bundle, ProtocolMessage.Key key) {
        // A null key writes nothing, so a later read returns null unless the bundle already held a
        // key.
        if (key != null) {
            // A null jid is stored as a null string, and reading passes that null to
            // JidFactory.parse.
            bundle.putString("key_remote_jid", key.remoteJid == null ? null : key.remoteJid.rawString);
            bundle.putBoolean("key_from_me", key.fromMe);
            bundle.putString("key_id", key.id);
        }
    }

    public static void writeKeyToIntent(Intent intent, ProtocolMessage.Key key) {
        // A new bundle is built even for a null key; in that case putExtras adds no extras.
        Bundle bundle = new Bundle();
        writeKeyToBundle(bundle, key);
        // putExtras merges into the intent and overwrites extras that already use the same names.
        intent.putExtras(bundle);
    }
}
