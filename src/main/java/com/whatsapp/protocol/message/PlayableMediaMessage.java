/*
 * A media message that adds a duration. It exposes its inherited MediaData and its duration
 * through PlayableMedia, so MediaChecks.isStreaming can accept it.
 */
package com.whatsapp.protocol.message;

import com.whatsapp.MediaData;

/** A video, gif or audio message. */
public class PlayableMediaMessage extends MediaMessage implements PlayableMedia {
    /**
     * Holds seconds and is 0 until it is assigned.
     */
    public int duration;

    public PlayableMediaMessage(Key key) {
        super(key);
    }

    @Override
    public MediaData getMediaData() {
        return mediaData;
    }

    @Override
    public int getDuration() {
        return duration;
    }
}
