/*
 * A Message subclass that owns one MediaData. The MediaData is created with the message, and the
 * final field means it is never replaced.
 */
package com.whatsapp.protocol.message;

import com.whatsapp.MediaData;
import com.whatsapp.protocol.Message;

/** A message that carries a media file: an image here, or playable media (PlayableMediaMessage). */
public class MediaMessage extends Message {
    public final MediaData mediaData = new MediaData();

    public MediaMessage(Key key) {
        super(key);
    }
}
