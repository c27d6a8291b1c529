/*
 * Thin wrappers over the bundle methods of MessageKeyUtils, so a key put here reads back there
 * under the same extra names.
 */
package com.whatsapp.util;

import android.os.Bundle;

import com.quabevik.jid.JidFactory;
import com.whatsapp.protocol.Message;

/** The message key in a Bundle, as MessageKeyUtils writes and reads it. */
public final class KeyBundleUtil {
    private KeyBundleUtil() {
    }

    public static void putKey(Bundle bundle, Message.Key key) {
        // A null key writes nothing and leaves the bundle unchanged.
        MessageKeyUtils.writeKeyToBundle(bundle, key);
    }

    /** The key in the bundle, or null when it holds none. */
    public static Message.Key getKey(JidFactory jidFactory, Bundle bundle) {
        return MessageKeyUtils.readKeyFromBundle(jidFactory, bundle);
    }
}
