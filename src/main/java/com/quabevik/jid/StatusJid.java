/*
 * Jid used for status playback; isOwnStatus compares the text with OWN, which has no '@'.
 */
package com.quabevik.jid;

/**
 * The jid whose statuses are played; OWN stands for the user's own statuses.
 */
public class StatusJid extends Jid {
    public static final String OWN = "status_me";

    StatusJid(String raw) {
        super(raw);
    }

    public boolean isOwnStatus() {
        return OWN.equals(rawString);
    }
}
