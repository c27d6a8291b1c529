/*
 * One instance, made at class load and returned by getInstance; it has no state.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }
}
