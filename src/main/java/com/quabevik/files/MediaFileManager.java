/*
 * Stateless singleton whose getInstance always returns the one instance created at class load.
 */
package com.quabevik.files;

/** Handed to the status pages, which use none of it here. */
public final class MediaFileManager {
    private static final MediaFileManager INSTANCE = new MediaFileManager();

    public static MediaFileManager getInstance() {
        return INSTANCE;
    }
}
