/*
 * Orders delivery statuses numerically. For example, compare(0, 4) is negative because waiting
 * comes before on the server.
 */
package com.whatsapp.protocol;

/** A message's delivery status: 0 waiting, 4 on the server, higher values later steps. */
public final class MessageStatus {
    private MessageStatus() {
    }

    public static int compare(int status, int other) {
        return Integer.compare(status, other);
    }
}
