/*
 * Static, stateless entry points that take a message list with its jid, a date view, a page view
 * or a message. Every body is empty, so they may be called in any order, or not at all, with no
 * effect.
 */
package com.quabevik.yo;

import android.view.View;
import android.widget.TextView;

import com.quabevik.jid.StatusJid;
import com.whatsapp.protocol.Message;

import java.util.List;

/**
 * The add-on's hooks in status playback. They keep to what the calls hand them, and with no
 * add-on theme or status feature set in this build they leave the statuses, views and messages
 * as they are.
 */
public final class SS {
    private SS() {
    }

    public static void collectStories(List<Message> messages, StatusJid jid) {
    }

    public static void setSSDateTV(TextView dateView) {
    }

    public static void setVw(View pageView) {
    }

    public static void checkSSDeleted(Message message) {
    }
}
