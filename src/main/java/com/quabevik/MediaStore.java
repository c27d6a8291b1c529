/*
 * A stateless class with one instance, made at class load and returned by getInstance.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public final class MediaStore {
    private static final MediaStore INSTANCE = new MediaStore();

    public static MediaStore getInstance() {
        return INSTANCE;
    }
}
