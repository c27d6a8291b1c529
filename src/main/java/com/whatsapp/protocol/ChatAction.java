/*
 * Models actions on a chat that are reported to a MessagingServer. Each subclass stores its
 * arguments when it is built and passes them to the server when send is called.
 */
package com.whatsapp.protocol;

import com.quabevik.jid.Jid;
import com.quabevik.server.MessagingServer;

/** An action on a chat that the server is told of. */
public abstract class ChatAction {
    public abstract void send(MessagingServer server);

    /** The chat's messages of one category (a messages table media_type) were cleared. */
    public static class ClearMessagesAction extends ChatAction {
        private final Jid jid;
        private final String mediaType;

        /** foreground: the clear was done at once; the server is told the same either way. */
        public ClearMessagesAction(Jid jid, String mediaType, boolean foreground) {
            this.jid = jid;
            this.mediaType = mediaType;
        }

        @Override
        public void send(MessagingServer server) {
            // Sends the chat's raw jid string and the media type. A null jid is accepted by the
            // constructor and only throws NullPointerException here, when rawString is read.
            server.clearMessages(jid.rawString, mediaType);
        }
    }
}
