/*
 * A null check that throws NullPointerException, unlike Assert.notNull, which throws
 * AssertionError.
 */
package com.whatsapp.util;

public final class Checks {
    private Checks() {
    }

    /** The value itself; a null value throws NullPointerException. */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
