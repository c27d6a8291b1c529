/*
 * Stateless singleton: getInstance always returns the same instance, created when the class loads.
 */
package com.quabevik.emoji;

/** Handed to the status pages, which use none of it here. */
public final class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }
}
