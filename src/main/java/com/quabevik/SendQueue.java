/*
 * An eagerly built singleton with no state or behaviour; getInstance always returns the same
 * object.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public final class SendQueue {
    private static final SendQueue INSTANCE = new SendQueue();

    public static SendQueue getInstance() {
        return INSTANCE;
    }
}
