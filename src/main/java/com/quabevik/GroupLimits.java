/*
 * Holds the cap of 256 participants per group; no instances can be made.
 */
package com.quabevik;

/**
 * Limits on groups.
 */
public final class GroupLimits {
    public static final int MAX_PARTICIPANTS = 256;

    private GroupLimits() {
    }
}
