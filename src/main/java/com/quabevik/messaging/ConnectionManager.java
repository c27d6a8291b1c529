/*
 * Lazily created singleton that turns the server's connection wait into a WaitException on
 * failure.
 */
package com.quabevik.messaging;

import com.quabevik.WaitException;
import com.quabevik.server.MessagingServer;

/** The app's connection to the messaging server. */
public final class ConnectionManager {
    private static ConnectionManager instance;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /** Returns once the connection is up; throws when it is still down after timeoutMs or the wait is interrupted. */
    public void awaitConnection(long timeoutMs) throws WaitException {
        try {
            // A false result means the wait timed out; the message carries the timeout, e.g. "no
            // connection after 5000 ms".
            if (!MessagingServer.getInstance().awaitConnection(timeoutMs)) {
                throw new WaitException("no connection after " + timeoutMs + " ms");
            }
        } catch (InterruptedException e) {
            // An interrupted wait is reported the same way, with the message "interrupted".
            throw new WaitException("interrupted");
        }
    }
}
