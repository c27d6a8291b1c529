/*
 * An activity whose createIntent starts it with the chat's raw jid string under the "jid" extra;
 * the screen itself adds nothing.
 */
package com.quabevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quabevik.jid.Jid;

/** The chat screen (not part of this code: an empty screen); createIntent opens the chat with the jid. */
public class Conversation extends Activity {

    public static Intent createIntent(Context context, Jid jid) {
        return new Intent(context, Conversation.class).putExtra("jid", jid.rawString);
    }
}
