/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.quabevik;

/** Thrown when a wait (such as for the server connection) ends without what it waited for. */
public class WaitException extends Exception {
    public WaitException(String message) {
        super(message);
    }
}
