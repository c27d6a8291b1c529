/*
 * toLocalTime returns its argument unchanged, so a server time of 1000 ms stays 1000 ms.
 */
package com.quabevik.core;

/** Turns the server's times into the device's; this build knows no skew between the two clocks. */
public final class Clock {
    private static final Clock INSTANCE = new Clock();

    public static Clock getInstance() {
        return INSTANCE;
    }

    public long toLocalTime(long serverTime) {
        return serverTime;
    }
}
