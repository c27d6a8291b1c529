/*
 * Stateless singleton: the one instance is made at class load, and getInstance always returns it.
 */
package com.quabevik.location;

/** Handed to the status pages, which use none of it here. */
public final class LocationCache {
    private static final LocationCache INSTANCE = new LocationCache();

    public static LocationCache getInstance() {
        return INSTANCE;
    }
}
