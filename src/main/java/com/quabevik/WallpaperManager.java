/*
 * An eagerly built singleton with no state or behaviour. It is not the platform class of the same
 * simple name.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public final class WallpaperManager {
    private static final WallpaperManager INSTANCE = new WallpaperManager();

    public static WallpaperManager getInstance() {
        return INSTANCE;
    }
}
