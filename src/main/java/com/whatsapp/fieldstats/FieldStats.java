/*
 * One shared FieldStats, created when the class loads and returned by every getInstance call.
 */
package com.whatsapp.fieldstats;

/** Handed to the status pages, which use none of it here. */
public final class FieldStats {
    private static final FieldStats INSTANCE = new FieldStats();

    public static FieldStats getInstance() {
        return INSTANCE;
    }
}
