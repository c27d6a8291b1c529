/*
 * One instance, made at class load and returned by getInstance; it holds no state.
 */
package com.quabevik;

/** Handed to the status pages and their factory, which use none of it here. */
public final class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();

    public static MediaManager getInstance() {
        return INSTANCE;
    }
}
