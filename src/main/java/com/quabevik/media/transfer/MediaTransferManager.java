/*
 * Stateless singleton with no fields or behaviour; getInstance always returns the instance created
 * at class load.
 */
package com.quabevik.media.transfer;

/** Handed to the status page factory, which uses none of it here. */
public final class MediaTransferManager {
    private static final MediaTransferManager INSTANCE = new MediaTransferManager();

    public static MediaTransferManager getInstance() {
        return INSTANCE;
    }
}
