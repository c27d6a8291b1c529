/*
 * Stateless singleton; getInstance always returns the instance created when the class loads.
 */
package com.quabevik.media;

/** Handed to the status pages, which use none of it here. */
public final class MediaCache {
    private static final MediaCache INSTANCE = new MediaCache();

    public static MediaCache getInstance() {
        return INSTANCE;
    }
}
