/*
 * Static checks that throw AssertionError, which is an Error, so catch (Exception) blocks do not
 * absorb the failure.
 */
package com.whatsapp.util;

/** Checks that fail loudly when the code's own assumptions break. */
public final class Assert {
    private Assert() {
    }

    public static void isTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("assertion failed");
        }
    }

    /**
     * Returns the value so the check can wrap an expression inline.
     */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new AssertionError("unexpected null");
        }
        return value;
    }
}
