/*
 * Plain per-chat counters filled by MessageStorage.loadStats. Text, contact and location counts
 * have no byte field, and stickers count in numberOfMessages and overallSize only when stickers
 * are enabled.
 */
package com.quabevik.data;

import java.io.Serializable;

/**
 * One chat's messages by category: counts, and bytes for the categories that have media. The
 * totals are the counts and bytes of the categories the screen shows.
 */
public class MessageStorageStats implements Serializable {
    public int numberOfGifs;
    public long mediaGifBytes;
    public int numberOfTexts;
    public int numberOfAudios;
    public long mediaAudioBytes;
    public int numberOfImages;
    public long mediaImageBytes;
    public int numberOfVideos;
    public long mediaVideoBytes;
    public int numberOfContacts;
    public int numberOfDocuments;
    public long mediaDocumentBytes;
    public int numberOfLocations;
    public int numberOfStickers;
    public long mediaStickerBytes;
    public int numberOfMessages;
    public long overallSize;
}
