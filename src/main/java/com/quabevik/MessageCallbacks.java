/*
 * An enum whose only constant, INSTANCE, serves as a shared value.
 */
package com.quabevik;

/** Handed to the status pages, which use none of it here. */
public enum MessageCallbacks {
    INSTANCE
}
