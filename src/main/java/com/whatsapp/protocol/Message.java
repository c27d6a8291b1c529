package com.whatsapp.protocol;

import com.quabevik.jid.Jid;

import java.util.Objects;

/**
 * One message: its key and the values of its row in the messages table.
 */
public class Message {
    public final Key key;
    /** The messages table's media_type: text, gif, audio, image, video, contact, sticker, document or location. */
    public String mediaType = "text";
    public int status;
    public int origin;
    public long timestamp;
    public long serverTimestamp;
    /** The row id, which orders a chat's messages. */
    public long sortId;

    public Message(Key key) {
        this.key = key;
    }

    /** Names a message: its chat, whether the user sent it, and its id. */
    public static final class Key {
        public final Jid remoteJid;
        public final boolean fromMe;
        public final String id;

        public Key(Jid remoteJid, boolean fromMe, String id) {
            this.remoteJid = remoteJid;
            this.fromMe = fromMe;
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            return fromMe == other.fromMe && Objects.equals(remoteJid, other.remoteJid) && Objects.equals(id, other.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(remoteJid, fromMe, id);
        }

        @Override
        public String toString() {
            return "Key[" + remoteJid + " " + fromMe + " " + id + "]";
        }
    }
}
