/*
 * Creates the page for one of the user's own statuses. It adds no behaviour of its own: playback,
 * touches and timing come from StatusContentPage. Of the many services passed in, only the
 * factory, view, progress bar, message and handler reach the base class.
 */
package com.quabevik.statusplayback.content;

import android.view.View;

import com.quabevik.AccountSettings;
import com.quabevik.CameraPhotoManager;
import com.quabevik.ContactInfo;
import com.quabevik.DeviceInfo;
import com.quabevik.MainThread;
import com.quabevik.MediaManager;
import com.quabevik.MediaStore;
import com.quabevik.MediaUpdater;
import com.quabevik.MessageCallbacks;
import com.quabevik.MuteManager;
import com.quabevik.SendQueue;
import com.quabevik.StatusMode;
import com.quabevik.WallpaperManager;
import com.quabevik.core.Clock;
import com.quabevik.core.CoreConfig;
import com.quabevik.core.locale.AppLocale;
import com.quabevik.data.ContactStore;
import com.quabevik.data.MessageListeners;
import com.quabevik.data.MessageStore;
import com.quabevik.data.StatusStore;
import com.quabevik.emoji.EmojiManager;
import com.quabevik.location.LocationCache;
import com.quabevik.media.MediaCache;
import com.quabevik.statusplayback.BaseStatusPlaybackFragment;
import com.quabevik.statusplayback.StatusPageFactory;
import com.quabevik.statusplayback.StatusPlaybackProgressView;
import com.quabevik.sticker.StickerCache;
import com.quabevik.videoplayback.VideoPlayerManager;
import com.whatsapp.fieldstats.FieldStats;
import com.whatsapp.protocol.Message;
import com.whatsapp.util.FileCache;
import com.whatsapp.util.TaskExecutor;

/** A status of the user's own, in the outgoing page layout. */
public class OutgoingStatusPage extends StatusContentPage {
    /**
     * Takes a MediaCache where the incoming page takes a MediaFileManager, and lists
     * messageListeners before messageStore. Since those two store types differ, a call with them
     * swapped fails to compile rather than misbehaving.
     */
    public OutgoingStatusPage(Clock clock, MediaStore mediaStore, SendQueue sendQueue, MainThread mainThread,
            AccountSettings settings, ContactInfo contactInfo, TaskExecutor tasks, WallpaperManager wallpaperManager,
            FieldStats fieldStats, EmojiManager emojiManager, MediaManager mediaManager, StatusStore statusStore,
            DeviceInfo deviceInfo, LocationCache locationCache, StickerCache stickerCache, CoreConfig coreConfig,
            AppLocale locale, MessageCallbacks messageCallbacks, MessageListeners messageListeners,
            MessageStore messageStore, MuteManager muteManager, FileCache fileCache, VideoPlayerManager videoPlayer,
            MediaUpdater mediaUpdater, ContactStore contactStore, CameraPhotoManager cameraPhotoManager,
            StatusPageFactory pageFactory, MediaCache mediaCache, StatusMode statusMode, View pageView,
            StatusPlaybackProgressView progressView, Message message, BaseStatusPlaybackFragment.BasePageHandler handler) {
        // The controller is created here from the factory, but it is bound only when initialize
        // runs, so the page must be initialized before it is started.
        super(pageFactory, pageView, progressView, message, handler);
    }
}
