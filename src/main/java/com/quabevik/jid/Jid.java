/*
 * Immutable jid text whose equality and hash use only rawString, so a StatusJid and a Jid with the
 * same text are equal.
 */
package com.quabevik.jid;

/**
 * A chat address in text, e.g. "447700900123@s.whatsapp.net". Callers read the text as rawString or
 * jidValue (the same value).
 */
public class Jid {
    public final String rawString;
    public final String jidValue;

    /**
     * Package-private, so outside code gets instances through JidFactory.
     */
    Jid(String raw) {
        this.rawString = raw;
        this.jidValue = raw;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Jid && rawString.equals(((Jid) o).rawString);
    }

    @Override
    public int hashCode() {
        return rawString.hashCode();
    }

    @Override
    public String toString() {
        return rawString;
    }
}
