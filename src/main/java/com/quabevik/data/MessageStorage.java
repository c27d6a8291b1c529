/*
 * Counts one chat's messages per media_type with a grouped query and maps each group into a
 * MessageStorageStats, summing the shown categories into numberOfMessages and overallSize. The
 * result is not kept here: a caller loads the stats and then passes them to updateStats, which
 * hands them to each registered listener. Listeners sit in a copy-on-write list, so they may add
 * or remove themselves during a callback.
 */
package com.quabevik.data;

import android.database.Cursor;

import com.quabevik.Features;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chats' message storage: counts a chat's messages by category from the messages table and
 * tells its listeners of new stats.
 */
public class MessageStorage {
    private static final MessageStorage INSTANCE = new MessageStorage();
    private final List<MessageStorageListener> listeners = new CopyOnWriteArrayList<>();

    public static MessageStorage getInstance() {
        return INSTANCE;
    }

    public interface MessageStorageListener {
        void onMessageAdded(MessageAddedEvent event);

        void onChatRemoved(ChatRemovedEvent event);

        /** key: the chat's jid. */
        void onStatsUpdated(String key, MessageStorageStats value);
    }

    public static class MessageAddedEvent {
    }

    public static class ChatRemovedEvent {
    }

    public void addListener(MessageStorageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageStorageListener listener) {
        listeners.remove(listener);
    }

    /** Counts the chat's messages now; stickers count in the totals only when they are enabled. */
    public MessageStorageStats loadStats(String jid) {
        MessageStorageStats stats = new MessageStorageStats();
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT media_type, COUNT(*), SUM(media_size) FROM messages WHERE chat_jid = ? GROUP BY media_type",
                new String[] {jid})) {
            while (c.moveToNext()) {
                int count = c.getInt(1);
                long bytes = c.getLong(2);
                switch (c.getString(0)) {
                    case "gif": stats.numberOfGifs = count; stats.mediaGifBytes = bytes; break;
                    // Texts, contacts and locations have no byte field, so their bytes are zeroed
                    // before they reach overallSize.
                    case "text": stats.numberOfTexts = count; bytes = 0; break;
                    case "audio": stats.numberOfAudios = count; stats.mediaAudioBytes = bytes; break;
                    case "image": stats.numberOfImages = count; stats.mediaImageBytes = bytes; break;
                    case "video": stats.numberOfVideos = count; stats.mediaVideoBytes = bytes; break;
                    case "contact": stats.numberOfContacts = count; bytes = 0; break;
                    case "document": stats.numberOfDocuments = count; stats.mediaDocumentBytes = bytes; break;
                    case "location": stats.numberOfLocations = count; bytes = 0; break;
                    case "sticker":
                        stats.numberOfStickers = count;
                        stats.mediaStickerBytes = bytes;
                        // With stickers disabled, the sticker fields are still filled, but the
                        // default branch then zeroes count and bytes, which keeps stickers out of
                        // the totals.
                        if (Features.stickersEnabled) break;
                        // fall through: left out of the totals
                    default: count = 0; bytes = 0;
                }
                stats.numberOfMessages += count;
                stats.overallSize += bytes;
            }
        }
        return stats;
    }

    /** Gives the chat's new stats to every listener, on the calling thread. */
    public void updateStats(String jid, MessageStorageStats stats) {
        for (MessageStorageListener listener : listeners) {
            listener.onStatsUpdated(jid, stats);
        }
    }
}
