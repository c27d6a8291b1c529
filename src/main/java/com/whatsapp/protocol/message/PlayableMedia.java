/*
 * Lets callers read a playable item's MediaData and its duration.
 */
package com.whatsapp.protocol.message;

import com.whatsapp.MediaData;

/** Media that plays over time. */
public interface PlayableMedia {
    MediaData getMediaData();

    /** In seconds. */
    int getDuration();
}
