/*
 * A static check that decides whether playable media streams, based only on whether its MediaData
 * holds a local file.
 */
package com.whatsapp.protocol;

import com.whatsapp.protocol.message.PlayableMedia;

public final class MediaChecks {
    private MediaChecks() {
    }

    /** Playable media with no file on this device is played as a stream from the server. */
    public static boolean isStreaming(PlayableMedia media) {
        return media.getMediaData().file == null;
    }
}
