/*
 * An eagerly built singleton with no state or behaviour.
 */
package com.quabevik.core;

/** Handed to the status pages, which use none of it here. */
public final class CoreConfig {
    private static final CoreConfig INSTANCE = new CoreConfig();

    public static CoreConfig getInstance() {
        return INSTANCE;
    }
}
