/*
 * One shared FileCache, created when the class loads and returned by every getInstance call.
 */
package com.whatsapp.util;

/** Handed to the status pages, which use none of it here. */
public final class FileCache {
    private static final FileCache INSTANCE = new FileCache();

    public static FileCache getInstance() {
        return INSTANCE;
    }
}
