/*
 * Creates jids: parse checks for text on both sides of an '@', while fromString wraps any non-null
 * text as a StatusJid without checks.
 */
package com.quabevik.jid;

public final class JidFactory {
    private static final JidFactory INSTANCE = new JidFactory();

    public static JidFactory getInstance() {
        return INSTANCE;
    }

    /** The jid in the text, or null when the text has no user and server part around an '@'. */
    public Jid parse(String text) {
        if (text == null) {
            return null;
        }
        int at = text.indexOf('@');
        // "a@b" gives a jid, while "@b", "a@" and "ab" give null.
        return at > 0 && at < text.length() - 1 ? new Jid(text) : null;
    }

    public StatusJid fromString(String text) {
        return text == null ? null : new StatusJid(text);
    }
}
