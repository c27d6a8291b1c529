/*
 * One instance, made when the class loads and returned by getInstance; it carries no state.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public final class CameraPhotoManager {
    private static final CameraPhotoManager INSTANCE = new CameraPhotoManager();

    public static CameraPhotoManager getInstance() {
        return INSTANCE;
    }
}
