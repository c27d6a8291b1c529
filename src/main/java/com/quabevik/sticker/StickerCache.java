/*
 * Holds a single eagerly created instance, reached through getInstance; it carries no state.
 */
package com.quabevik.sticker;

/** Handed to the status pages, which use none of it here. */
public final class StickerCache {
    private static final StickerCache INSTANCE = new StickerCache();

    public static StickerCache getInstance() {
        return INSTANCE;
    }
}
