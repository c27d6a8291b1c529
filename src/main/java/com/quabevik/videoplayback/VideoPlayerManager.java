/*
 * Exposes one eagerly created shared instance through getInstance; the class has no fields or
 * behaviour of its own.
 */
package com.quabevik.videoplayback;

/** Handed to the status pages, which use none of it here. */
public final class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }
}
