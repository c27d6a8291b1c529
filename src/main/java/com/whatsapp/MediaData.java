/*
 * A mutable holder for one media message's local file and two transfer flags, kept as public
 * fields with no checks.
 */
package com.whatsapp;

import java.io.File;

/**
 * A media message's file and transfer state. transferred: the file went up (own) or came down
 * (others'); transferring: a transfer is running now, which a loaded row never is.
 */
public class MediaData {
    /**
     * Null when the media has no file on this device; MediaChecks.isStreaming reads that as
     * streaming.
     */
    public File file;
    public boolean transferred;
    public boolean transferring;
}
