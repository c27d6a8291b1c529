/*
 * Holds one static helper, dbsf, that returns its text argument exactly as given.
 */
package com.quabevik.youbasha.task;

public final class utils {
    /**
     * Hands the stored text back as it is.
     */
    public static String dbsf(String text, int n) {
        return text;
    }
}
