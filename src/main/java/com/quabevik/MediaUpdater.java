/*
 * Holds a single stateless instance, created when the class loads and returned by getInstance.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public final class MediaUpdater {
    private static final MediaUpdater INSTANCE = new MediaUpdater();

    public static MediaUpdater getInstance() {
        return INSTANCE;
    }
}
