/*
 * Plays back one contact's status messages inside a host activity that implements
 * StatusPlaybackCallback, one page at a time, with a segmented progress bar and a header showing
 * avatar, name and time. onActivityCreated finds the views, starts LoadMessagesTask to read the
 * messages off the main thread, and registers contact and message listeners. onPostExecute then
 * fills messages, sizes the progress segments and attaches the starting page. setPosition shows
 * the message at an index: it takes that message's page from a three-entry cache (building it on a
 * miss), starts it and preloads its neighbours, while page taps and back calls move the index or
 * hand navigation to the activity. State is shared through contentCache, messages and position,
 * and onDestroy unregisters the listeners, cancels the load and evicts every cached page.
 */
package com.quabevik.statusplayback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevik.statusplayback.StatusUtils;
import com.quabevik.AccountSettings;
import com.quabevik.CameraPhotoManager;
import com.quabevik.ContactInfo;
import com.quabevik.ContactNameView;
import com.quabevik.ContactObservers;
import com.quabevik.DeviceInfo;
import com.quabevik.DialogToastActivity;
import com.quabevik.LayoutInflaterUtil;
import com.quabevik.MainThread;
import com.quabevik.MediaManager;
import com.quabevik.MediaStore;
import com.quabevik.MediaUpdater;
import com.quabevik.MessageCallbacks;
import com.quabevik.MuteManager;
import com.quabevik.R;
import com.quabevik.SendQueue;
import com.quabevik.StatusConfirmMuteDialogFragment;
import com.quabevik.StatusConfirmUnmuteDialogFragment;
import com.quabevik.StatusMode;
import com.quabevik.StatusReceiptSender;
import com.quabevik.WallpaperManager;
import com.quabevik.WrappedDrawable;
import com.quabevik.contact.ContactNameFormatter;
import com.quabevik.contact.photos.ContactLoaderFactory;
import com.quabevik.core.Clock;
import com.quabevik.core.CoreConfig;
import com.quabevik.core.PrivacySettings;
import com.quabevik.core.locale.AppLocale;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;
import com.quabevik.data.ContactsManager;
import com.quabevik.data.DatabaseThread;
import com.quabevik.data.MessageListener;
import com.quabevik.data.MessageListeners;
import com.quabevik.data.MessageStore;
import com.quabevik.data.StatusInfo;
import com.quabevik.data.StatusMessageStore;
import com.quabevik.data.StatusStore;
import com.quabevik.emoji.EmojiManager;
import com.quabevik.files.MediaFileManager;
import com.quabevik.jid.JidFactory;
import com.quabevik.jid.StatusJid;
import com.quabevik.location.LocationCache;
import com.quabevik.media.MediaCache;
import com.quabevik.media.transfer.MediaTransferManager;
import com.quabevik.messaging.MessageSender;
import com.quabevik.statusplayback.content.IncomingStatusPage;
import com.quabevik.statusplayback.content.OutgoingStatusPage;
import com.quabevik.statusplayback.content.StatusContentPage;
import com.quabevik.sticker.Sticker;
import com.quabevik.sticker.StickerCache;
import com.quabevik.videoplayback.VideoPlayerManager;
import com.quabevik.yo.SS;
import com.quabevik.yo.yo;
import com.whatsapp.MediaData;
import com.whatsapp.fieldstats.FieldStats;
import com.whatsapp.protocol.MediaChecks;
import com.whatsapp.protocol.Message;
import com.whatsapp.protocol.MessageStatus;
import com.whatsapp.protocol.message.MediaMessage;
import com.whatsapp.protocol.message.PlayableMedia;
import com.whatsapp.protocol.message.PlayableMediaMessage;
import com.whatsapp.util.Checks;
import com.whatsapp.util.FileCache;
import com.whatsapp.util.KeyBundleUtil;
import com.whatsapp.util.Log;
import com.whatsapp.util.SingleClickListener;
import com.whatsapp.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StatusPlaybackFragment extends BaseStatusPlaybackFragment {
    /**
     * Null until LoadMessagesTask delivers its result, and most methods return early while it is
     * null; onMessagesDeleted removes entries from this list in place.
     */
    public List<Message> messages;
    /**
     * Index of the shown message; -1 means nothing is shown yet, which restartAt uses to fall back
     * to startIndex and which currentPage treats as no page.
     */
    public int position = -1;

    /**
     * Holds at most three built pages, enough for the current message and the two neighbours that
     * setPosition preloads; putting a fourth evicts the least recently used one through
     * entryRemoved.
     */
    public final LruCache<Message.Key, StatusContentPage> contentCache = new LruCache<Message.Key, StatusContentPage>(3) {
        @Override
        protected void entryRemoved(boolean evicted, Message.Key key, StatusContentPage oldValue,
                StatusContentPage newValue) {
            final StatusPlaybackCallback callbacks = (StatusPlaybackCallback) StatusPlaybackFragment.this.getActivity();
            // When getActivity() returns null, the evicted page is told the page count is 0.
            oldValue.onEvicted(callbacks == null ? 0 : callbacks.getPageCount());
        }
    };

    /**
     * Latest window insets, copied in by setWindowInsets and handed to every page, both the cached
     * ones and any built later.
     */
    private final Rect insets = new Rect();
    public StatusPlaybackProgressView progressView;
    private TextView dateView;
    public View titleBar;
    private View header;
    private View titleProtection;
    private ViewGroup container;
    private View progressBar;
    private ContactLoaderFactory.AvatarLoader avatarLoader;
    private LoadMessagesTask loadTask;
    /**
     * Set when the mute menu opens a confirmation dialog; isBlockingUi reports true while it is
     * set.
     */
    private boolean dialogShowing;
    public StatusJid contactJid;

    /**
     * First index to play; it is 0 unless onPostExecute finds unseen messages, and restartAt uses
     * it when nothing has been shown.
     */
    private int startIndex;

    /**
     * Reads the messages to play on a background thread and hands them to the fragment on the main
     * thread. The fragment is held through a WeakReference, so the task does not keep it
     * reachable, and onPostExecute does nothing once it has been collected.
     */
    static final class LoadMessagesTask extends AsyncTask<Void, Void, Object> {
        private final WeakReference<StatusPlaybackFragment> fragmentRef;
        private final Message.Key messageKey;
        private final boolean unseenOnly;
        private final StatusJid jid;
        /**
         * Counted in doInBackground and read in onPostExecute; it stays 0 unless unseenOnly was
         * set.
         */
        private int unseenCount;
        private final StatusStore statusStore = StatusStore.getInstance();
        private final MessageStore messageStore = MessageStore.getInstance();
        private final StatusMessageStore statusMessageStore = StatusMessageStore.getInstance();

        LoadMessagesTask(StatusPlaybackFragment fragment, Message.Key messageKey, boolean unseenOnly, StatusJid jid) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.messageKey = messageKey;
            this.unseenOnly = unseenOnly;
            this.jid = jid;
        }

        @Override
        protected Object doInBackground(Void[] params) {
            // With no message key the whole status list of the jid is played; with a key only that
            // one message is, as a one-element list. A missing status record or message gives an
            // empty list rather than null, so onPostExecute can always take its size.
            if (this.messageKey == null) {
                StatusInfo statusData = statusStore.getStatus(this.jid);
                if (statusData != null) {
                    List<Message> messages = statusMessageStore.getMessages(this.jid);
                    // Counts each message the status record has not marked seen; the start index
                    // computed in onPostExecute relies on these sitting at the end of the list.
                    if (unseenOnly) {
                        for (Message message : messages) {
                            if (!statusData.isSeen(message)) {
                                unseenCount++;
                            }
                        }
                    }
                    return messages;
                }
                return Collections.emptyList();
            } else {
                Message message = messageStore.getMessage(messageKey);
                if (message != null) {
                    List<Message> messages = new ArrayList<>(1);
                    messages.add(message);
                    return messages;
                } else {
                    return Collections.emptyList();
                }
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            final List<Message> messages = (List<Message>) result;
            final StatusPlaybackFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Unseen messages come last (oldest first), so the first unseen one is at the list
                // size less the unseen count. It is applied only when smaller than the list size:
                // 2 unseen of 5 starts at index 3 and 5 unseen of 5 at 0, while none unseen (or
                // unseen_only false) leaves the default 0.
                int startIndex = messages.size() - unseenCount;
                int count = messages.size();
                StatusJid fragmentJid = fragment.contactJid;
                SS.collectStories(messages, fragmentJid);
                Log.i("statusplaybackfragment/loaded " + count + " messages for " + fragmentJid);
                fragment.messages = messages;
                // Runs after messages is assigned, because it sizes the progress bar from that
                // list.
                updateProgressSegments(fragment);
                if (!messages.isEmpty()) {
                    if (startIndex < messages.size()) {
                        fragment.startIndex = startIndex;
                    }
                    // The start page is built and attached here but not started, and position
                    // stays -1; playback begins only when setPosition or restartAt is called. When
                    // the unseen start was not applied, this reads startIndex as it stood, which
                    // is 0 on a fresh fragment.
                    StatusContentPage page = fragment.getOrCreatePage(messages.get(fragment.startIndex));
                    fragment.container.removeAllViews();
                    fragment.container.addView(page.rootView);
                }
                // The spinner is hidden even for an empty list, and the activity is still told the
                // count, which may be 0.
                fragment.progressBar.setVisibility(View.GONE);
                final StatusPlaybackCallback callbacks = (StatusPlaybackCallback) fragment.getActivity();
                if (callbacks != null) {
                    callbacks.onMessagesLoaded(fragment.contactJid, messages.size());
                }
            }
        }
    }

    /**
     * The key is stored with KeyBundleUtil and read back in onActivityCreated, where it makes the
     * load fetch only that message. show_details opens the page's details once, on the first
     * setPosition.
     */
    public static StatusPlaybackFragment newInstance(String contactJid, Message.Key messageKey, boolean showDetails) {
        StatusPlaybackFragment fragment = new StatusPlaybackFragment();
        final Bundle args = new Bundle();
        args.putString("jid", contactJid);
        KeyBundleUtil.putKey(args, messageKey);
        args.putBoolean("show_details", showDetails);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * unseen_only makes playback start at the first unseen message.
     */
    public static StatusPlaybackFragment newUnseenInstance(String contactJid, boolean unseenOnly) {
        StatusPlaybackFragment fragment = new StatusPlaybackFragment();
        final Bundle args = new Bundle();
        args.putString("jid", contactJid);
        args.putBoolean("unseen_only", unseenOnly);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overflow menu offering one item, either mute or unmute, chosen from the jid's mute state
     * when the menu is built; picking it opens the matching confirmation dialog.
     */
    final class MuteMenuHelper extends BaseMenuHelper {

        public MuteMenuHelper(PopupMenu overflowMenu, View anchorView) {
            super(overflowMenu, anchorView);
        }

        @Override
        protected void buildMenu() {
            if (muteManager.isStatusMuted(contactJid)) {
                popupMenu.getMenu().add(0, R.id.menuitem_conversations_unmute, 0, strings.getString(R.string.unmute_status));
            } else {
                popupMenu.getMenu().add(0, R.id.menuitem_conversations_mute, 0, strings.getString(R.string.mute_status));
            }
        }

        @Override
        protected boolean onMenuItemSelected(MenuItem item) {
            // With no host activity nothing is shown and false is returned; otherwise true is
            // returned, even for an unknown item id.
            Activity activity = StatusPlaybackFragment.this.getActivity();
            if (activity == null) {
                return false;
            } else {
                int menuId = item.getItemId();
                if (menuId == R.id.menuitem_conversations_unmute) {
                    // Set before the dialog is shown, so isBlockingUi already reports the block
                    // while the dialog fragment is still being added.
                    dialogShowing = true;
                    ((DialogToastActivity) activity).showDialog(StatusConfirmUnmuteDialogFragment.newInstance(contactJid));
                } else if (menuId == R.id.menuitem_conversations_mute) {
                    dialogShowing = true;
                    ((DialogToastActivity) StatusPlaybackFragment.this.getActivity()).showDialog(StatusConfirmMuteDialogFragment.newInstance(contactJid));
                }
            }
            return true;
        }
    }

    private final StatusPageFactory pageFactory;

    /**
     * Every fragment shares one StatusPageFactory, which the first fragment constructed creates
     * with the media and transfer managers. The check and the read both sit under the class lock,
     * so later fragments see the finished instance.
     */
    public StatusPlaybackFragment() {
        // Lazily creates the shared page factory
        synchronized (StatusPageFactory.class) {
            if (StatusPageFactory.instance == null) {
                synchronized (StatusPageFactory.class) {
                    if (StatusPageFactory.instance == null)
                        StatusPageFactory.instance = new StatusPageFactory(MediaManager.getInstance(), MediaTransferManager.getInstance());
                }
            }
            pageFactory = StatusPageFactory.instance;
        }
    }

    private final MediaCache mediaCache = MediaCache.getInstance();
    private final StatusMode statusMode = StatusMode.INSTANCE;

    public final Handler handler = DatabaseThread.INSTANCE.getHandler();
    /**
     * Refreshes the header when contacts change in general, or when the name or picture of this
     * fragment's jid changes; it is registered in onActivityCreated and unregistered in onDestroy.
     */
    private final ContactObservers.Observer muteListener = new ContactObservers.Observer() {

        @Override
        public final void onContactsChanged() {
            refreshHeader(StatusPlaybackFragment.this);
        }

        @Override
        protected void onContactChanged(StatusJid rawJid) {
            if (rawJid != null && rawJid.equals(contactJid)) {
                refreshHeader(StatusPlaybackFragment.this);
            }
        }

        @Override
        public final void onPictureChanged(StatusJid raw) {
            if (raw != null && raw.equals(contactJid)) {
                refreshHeader(StatusPlaybackFragment.this);
            }
        }
    };
    private final MessageListeners messageObserver = MessageListeners.INSTANCE;
    final ContactsManager contactsManager = ContactsManager.getInstance();
    private final MessageStore messageStore = MessageStore.getInstance();
    public final MessageSender messageSender = MessageSender.getInstance();
    public final AppLocale strings = AppLocale.getInstance();
    public final MainThread mainThread = MainThread.getInstance();
    private final ContactObservers muteObserver = ContactObservers.INSTANCE;
    public final MuteManager muteManager = MuteManager.getInstance();
    /**
     * Updates and deletions matter here only for the user's own status, since both callbacks check
     * fromMe and a status jid.
     */
    private final MessageListener messageChangeListener = new MessageListener() {
        // marks own statuses whose media is still not uploaded
        @Override
        public void onMessageUpdated(Message message, int operationStatus) {
            // Failed markers are cleared and recomputed over the whole list on each update, so a
            // segment whose upload has started or finished loses its mark.
            if (StatusPlaybackFragment.this.messages != null && contactJid.isOwnStatus() && message != null
                    && StatusUtils.isStatusJid(message.key.remoteJid) && message.key.fromMe) {
                StatusPlaybackFragment.this.progressView.clearFailed();
                int index = 0;
                for (Message item : StatusPlaybackFragment.this.messages) {
                    MediaData mediaData = (item instanceof MediaMessage) ? ((MediaMessage) item).mediaData : null;
                    if (mediaData != null && !mediaData.transferred && !mediaData.transferring) {
                        StatusPlaybackFragment.this.progressView.markFailed(index);
                    }
                    // The date line is refreshed only when the updated message is the one now
                    // shown, for example after its send status advances.
                    if (index == StatusPlaybackFragment.this.position && item.key.equals(message.key)) {
                        updateTimestamp(StatusPlaybackFragment.this, message);
                    }
                    index++;
                }
            }
        }

        // removes deleted own statuses from the list
        @Override
        public void onMessagesDeleted(Collection<Message> messages, Map<StatusJid, Integer> removedMessages) {
            if (StatusPlaybackFragment.this.messages == null) {
                return;
            }
            // updatedIndex starts at the shown position and drops by one for each removed entry
            // that sat before it. With position 3 and a single deletion at index 1 it becomes 2,
            // still pointing at the same message; a single deletion at index 3 or later leaves it
            // at 3.
            int updatedIndex = position;
            boolean added = false;
            for (Message message : messages) {
                Message existing = null;
                if (message.key.fromMe && StatusUtils.isStatusJid(message.key.remoteJid)) {
                    for (Message candidate : StatusPlaybackFragment.this.messages) {
                        if (candidate.key.equals(message.key)) {
                            existing = candidate;
                            break;
                        }
                    }
                    if (existing != null) {
                        added = true;
                        int index = StatusPlaybackFragment.this.messages.indexOf(existing);
                        if (index >= 0) {
                            StatusPlaybackFragment.this.messages.remove(index);
                            if (index < StatusPlaybackFragment.this.position) {
                                updatedIndex--;
                            }
                        }
                    }
                }
            }
            // Only when at least one entry was removed is MessagesDeletedRunnable posted to the
            // main thread with the deleted messages and the corrected index.
            if (added) {
                StatusPlaybackFragment.this.mainThread.post(new MessagesDeletedRunnable(StatusPlaybackFragment.this, messages, updatedIndex));
            }
        }

    };
    private final StickerCache stickerCache = StickerCache.getInstance();
    private final DeviceInfo deviceInfo = DeviceInfo.getInstance();
    private final WallpaperManager wallpaperManager = WallpaperManager.getInstance();
    private final AccountSettings settings = AccountSettings.getInstance();
    private final ContactInfo contactInfo = ContactInfo.getInstance();
    public final StatusStore statusStore = StatusStore.getInstance();
    private final MessageCallbacks messageCallbacks = MessageCallbacks.INSTANCE;
    public final StatusReceiptSender statusReceiptSender = StatusReceiptSender.getInstance();
    private final ContactLoaderFactory contactLoaderFactory = ContactLoaderFactory.getInstance();
    private final ContactStore contactStore = ContactStore.getInstance();
    private final CameraPhotoManager cameraPhotoManager = CameraPhotoManager.getInstance();
    private final MediaManager mediaManager = MediaManager.getInstance();
    private final EmojiManager emojiManager = EmojiManager.getInstance();
    private final LocationCache locationCache = LocationCache.getInstance();
    private final JidFactory jidFactory = JidFactory.getInstance();
    private final CoreConfig coreConfig = CoreConfig.getInstance();
    private final ContactNameFormatter contactNames = ContactNameFormatter.getInstance();
    private final FieldStats fieldStats = FieldStats.getInstance();
    private final MediaStore mediaStore = MediaStore.getInstance();
    private final FileCache fileCache = FileCache.getInstance();
    public final StatusMessageStore unseenStore = StatusMessageStore.getInstance();
    private final SendQueue sendQueue = SendQueue.getInstance();
    private final VideoPlayerManager videoPlayer = VideoPlayerManager.getInstance();
    public final PrivacySettings privacyManager = PrivacySettings.getInstance();
    private final MediaUpdater mediaUpdater = MediaUpdater.getInstance();
    private final MediaFileManager mediaFileManager = MediaFileManager.getInstance();
    private final Clock clock = Clock.getInstance();
    private final TaskExecutor backgroundTasks = TaskExecutor.getInstance();


    /**
     * Sizes the progress bar to the loaded list. For the user's own status it marks each segment
     * whose media is neither transferred nor transferring, except playable media that MediaChecks
     * reports as streaming. With three own messages where only the second holds an unsent image,
     * segment 1 is marked.
     */
    public static void updateProgressSegments(StatusPlaybackFragment fragment) {
        fragment.progressView.setCount(fragment.messages.size());
        fragment.progressView.clearFailed();
        if (fragment.contactJid.isOwnStatus()) {
            // mark own statuses whose media is not uploaded yet
            int index = 0;
            for (Message message : fragment.messages) {
                MediaData mediaData = (message instanceof MediaMessage) ? ((MediaMessage) message).mediaData : null;
                if (mediaData != null && !mediaData.transferred && !(mediaData.transferring)) {
                    if (!(message instanceof PlayableMediaMessage) || !MediaChecks.isStreaming((PlayableMedia) message)) {
                        fragment.progressView.markFailed(index);
                    }
                }
                index++;
            }
        }
    }

    /**
     * Returns the cached page for the message key, or builds one. To build it, it inflates the
     * outgoing or incoming layout by fromMe, wraps it in the matching page class, initializes it,
     * applies the current insets and activates it when pages are active. Putting it in the cache
     * can evict the least recently used page. Pages capture progressView and a context, so this
     * must not run before onActivityCreated.
     */
    private StatusContentPage getOrCreatePage(final Message message) {
        StatusContentPage page = contentCache.get(message.key);
        if (page == null) {
            Context context = getContext();
            final PageTouchHandler touchHandler = new PageTouchHandler(message);

            View pageContainer = LayoutInflaterUtil.inflate(strings, LayoutInflater.from(context),
                message.key.fromMe ? R.layout.status_playback_page_outgoing : R.layout.status_playback_page_incoming,
                    null, false);

            SS.setVw(pageContainer);
            // construct the correct type of page
            if (message.key.fromMe) {
                page = new OutgoingStatusPage(clock, mediaStore, sendQueue, mainThread, settings, contactInfo, backgroundTasks, wallpaperManager, fieldStats, emojiManager, mediaManager, statusStore, deviceInfo, locationCache, stickerCache, coreConfig, strings, messageCallbacks, messageObserver, messageStore,
                        muteManager, fileCache, videoPlayer, mediaUpdater, contactStore, cameraPhotoManager, pageFactory, mediaCache, statusMode, pageContainer, progressView, message, touchHandler);
            } else {
                page = new IncomingStatusPage(clock, mediaStore, sendQueue, mainThread, settings, contactInfo, backgroundTasks, wallpaperManager, fieldStats, emojiManager, mediaManager, statusStore, deviceInfo, locationCache, stickerCache, coreConfig, strings, messageCallbacks, messageStore, messageObserver,
                        muteManager, fileCache, videoPlayer, mediaUpdater, contactStore, mediaFileManager, cameraPhotoManager, pageFactory, statusMode, pageContainer, progressView, message, touchHandler);
            }

            page.initialize();
            page.setInsets(insets);
            // pagesActive is inherited; a page built while it is false stays inactive until
            // setPagesActive(true) reaches it in the cache.
            if (pagesActive) {
                page.setActive(true);
            }
            contentCache.put(message.key, page);
        }
        return page;
    }

    /**
     * Looks up views under the fragment's root view, so it is usable only while that view exists.
     */
    private View findViewById(int id) {
        return Checks.notNull(getView()).findViewById(id);
    }

    /**
     * Service accounts show no date, and incoming messages show their local time. Own messages
     * show their time once their status compares at or above 4, using the server timestamp when it
     * is positive (a serverTimestamp of 0 falls back to message.timestamp). Below that status they
     * show a failed or sending text, depending on whether the media is stuck untransferred.
     */
    public static void updateTimestamp(StatusPlaybackFragment fragment, final Message message) {
        if (StatusUtils.isServiceAccount(fragment.contactJid)) {
            fragment.dateView.setVisibility(View.GONE);
        } else {
            fragment.dateView.setVisibility(View.VISIBLE);
            if (message.key.fromMe) {
                if (MessageStatus.compare(message.status, 4) >= 0) {
                    long broadcastTimestamp = message.serverTimestamp > 0 ? message.serverTimestamp : message.timestamp;
                    fragment.dateView.setText(StatusUtils.formatTime(fragment.strings,
                            fragment.clock.toLocalTime(broadcastTimestamp)));
                    SS.setSSDateTV(fragment.dateView);
                } else {
                    MediaData mediaData = (message instanceof MediaMessage) ? ((MediaMessage) message).mediaData : null;
                    if (mediaData != null && !mediaData.transferred && !mediaData.transferring) {
                        fragment.dateView.setText(fragment.strings.getString(R.string.sending_status_failed));
                    } else {
                        fragment.dateView.setText(fragment.strings.getString(R.string.sending_status_progress));
                    }
                }
            } else {
                fragment.dateView.setText(StatusUtils.formatTime(fragment.strings,
                        fragment.clock.toLocalTime(message.timestamp)));
                SS.setSSDateTV(fragment.dateView);
            }
        }
    }

    @Override
    public final String getStatusJidString() {
        return contactJid.rawString;
    }

    @Override
    public final boolean isCurrentPlaying() {
        // False when there is no current page, which includes the case where the page was evicted
        // from the cache.
        final StatusContentPage current = currentPage();
        return current != null && current.isPlaying();
    }

    @Override
    public final void pauseCurrentPage() {
        final StatusContentPage current = currentPage();
        if (current != null) {
            current.pause();
        }
    }

    @Override
    public final void resumeCurrentPage() {
        final StatusContentPage current = currentPage();
        if (current != null) {
            current.resume();
        }
    }

    @Override
    public final boolean isBlockingUi() {
        final StatusContentPage current = currentPage();
        // This parses as (current != null && current.isBlocking()) || dialogShowing || either
        // lookup returns non-null. dialogShowing is set when the mute menu opens a confirmation,
        // which then blocks the UI even when there is no current page.
        return current != null && current.isBlocking() || dialogShowing || getFragmentManager().findFragmentByTag(StatusConfirmUnmuteDialogFragment.class.getName()) != null || getFragmentManager().findFragmentByTag(StatusConfirmMuteDialogFragment.class.getName()) != null;
    }

    @Override
    public final void setPagesActive(boolean active) {
        // snapshot copies the cache contents, so only pages already built are changed here; pages
        // built later read pagesActive in getOrCreatePage.
        for (StatusContentPage page : contentCache.snapshot().values()) {
            page.setActive(active);
        }
    }

    @Override
    public final void seekCurrentPage(int direction) {
        final StatusContentPage page = currentPage();
        if (page != null) {
            page.reset(direction);
        }
    }

    @Override
    public final void onSeekProgress(int seekRequestProgress, int seekRequestAbsProgress) {
        // The seek progress goes to the controller of every cached page, not only the current one.
        for (StatusContentPage page : contentCache.snapshot().values()) {
            page.controller.onSeekProgress(seekRequestProgress, seekRequestAbsProgress);
        }
    }

    /**
     * Returns null when nothing is shown, the list is not loaded, the index is outside the list,
     * or the page is no longer cached; contentCache.get also marks the page as recently used.
     */
    public final StatusContentPage currentPage() {
        if (position >= 0) {
            if (messages != null && position < messages.size()) {
                Message message = messages.get(position);
                return contentCache.get(message.key);
            }
        }
        return null;
    }

    /**
     * Clearing position first defeats the same-index early return in setPosition, so the current
     * page restarts in place with direction 0; with nothing shown yet, playback starts at
     * startIndex.
     */
    @Override
    public final void restartAt(int seekRequestProgress) {
        if (messages != null) {
            int index = position;
            position = -1;
            setPosition(index == -1 ? startIndex : index, 0, seekRequestProgress);
        }
    }

    /**
     * Shows the message at index, which must lie between 0 and size minus 1 because messages.get
     * is called unchecked. It returns early when the index is already shown, when nothing is
     * loaded, or when the list is empty.
     */
    public final void setPosition(int index, int direction, int seekRequestProgress) {
        if (position == index || messages == null) {
            return;
        }
        if (messages.isEmpty()) {
            Log.i("statusplaybackfragment/setposition/no-messages");
            return;
        }
        position = index;
        progressView.setPosition(index);
        progressView.setProgressProvider(null);
        final Message message = messages.get(index);
        StatusContentPage page = getOrCreatePage(message);
        titleProtection.setVisibility(page.controller.needsTitleProtection() ? View.VISIBLE : View.INVISIBLE);
        View pageView = page.rootView;
        // The view is swapped only when a different page is attached, so restarting the same page
        // keeps its view in place.
        if (container.getChildCount() == 0 || container.getChildAt(0) != pageView) {
            container.removeAllViews();
            container.addView(pageView);
        }
        SS.checkSSDeleted(message);
        Log.i("statusplaybackfragment/view at index=" + index + " for message=" + message.key + " " + message.origin + " " + message.mediaType);

        // Every other cached page, including the preloaded neighbours, is reset with the move
        // direction before the new page starts.
        for (StatusContentPage otherPage : contentCache.snapshot().values()) {
            if (otherPage != page) {
                otherPage.reset(direction);
            }
        }
        updateTimestamp(this, message);
        // playbackActive is inherited; the controller is notified before page.start is called.
        if (playbackActive) {
            page.controller.onPlaybackActive();
        }
        page.start(seekRequestProgress);
        // The flag is removed from the arguments, so details open only on the first positioning, not on later
        // moves or restarts.
        if (getArguments().getBoolean("show_details")) {
            getArguments().remove("show_details");
            page.showDetails();
        }
        // Preload adjacent pages
        int messageCount = messages.size();
        if (index < messageCount - 1) {
            getOrCreatePage(messages.get(index + 1));
        }
        if (index > 0) {
            getOrCreatePage(messages.get(index - 1));
        }

    }

    @Override
    public final void setWindowInsets(Rect rect) {
        insets.set(rect);
        applyWindowInsets();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflaterUtil.inflate(strings, inflater, R.layout.status_playback_fragment, container, false);
    }

    /**
     * Gesture handler bound to one message and built with its page: a tap moves forward, a back
     * call moves to the previous message, and onPageShown marks messages seen.
     */
    final class PageTouchHandler extends BaseStatusPlaybackFragment.BasePageHandler {

        final Message message;

        PageTouchHandler(Message message) {
            // progressView and titleBar are captured when the page is built, so pages must be
            // created after they are found in onActivityCreated.
            super(StatusPlaybackFragment.this.progressView, StatusPlaybackFragment.this.titleBar);
            this.message = message;
        }

        @Override
        protected String describePage() {
            return message.key + " " + message.origin + " " + message.mediaType;
        }

        // START 各种监听器
        @Override
        protected boolean onPageTap(int seekRequestProgress, int seekRequestAbsProgress) {
            // Stops the current controller first, then moves to the next message; at the last
            // message it asks the activity to navigate forward. It returns false when the list is
            // not loaded or there is no activity.
            StatusPlaybackFragment fragment = StatusPlaybackFragment.this;
            StatusContentPage currentPage = fragment.currentPage();
            if (currentPage != null) {
                currentPage.controller.stop();
            }
            List<Message> list = fragment.messages;
            if (list != null) {
                if (fragment.position < list.size() - 1) {
                    fragment.setPosition(fragment.position + 1, seekRequestProgress, seekRequestAbsProgress);
                    return true;
                } else {
                    StatusPlaybackCallback callbacks = (StatusPlaybackCallback) fragment.getActivity();
                    if (callbacks != null) {
                        return callbacks.onNavigate(fragment.contactJid.rawString, true,
                                seekRequestProgress, seekRequestAbsProgress);
                    }
                }
            }
            return false;
        }

        @Override
        protected StatusPlaybackCallback getCallbacks() {
            return (StatusPlaybackCallback) StatusPlaybackFragment.this.getActivity();
        }

        @Override
        protected boolean onPageBack(int direction, int seekRequestProgress) {
            // Mirrors onPageTap: at index 0 the activity is asked to navigate with forward set to
            // false.
            StatusPlaybackFragment fragment = StatusPlaybackFragment.this;
            StatusContentPage currentPage = fragment.currentPage();
            if (currentPage != null) {
                currentPage.controller.stop();
            }
            if (fragment.messages != null) {
                if (fragment.position > 0) {
                    // 上一条 Status
                    fragment.setPosition(fragment.position - 1, direction, seekRequestProgress);
                    return true;
                } else {
                    StatusPlaybackCallback callbacks = (StatusPlaybackCallback) fragment.getActivity();
                    if (callbacks != null) {
                        return callbacks.onNavigate(fragment.contactJid.rawString, false,
                                direction, seekRequestProgress);
                    }
                }
            }
            return false;
        }

        @Override
        public void onPageShown() {
            // Tells the activity which message is shown, then handles every unseen message up to
            // and including it by sortId, so jumping ahead also marks the messages skipped over.
            final StatusPlaybackCallback contentCallback = (StatusPlaybackCallback) StatusPlaybackFragment.this.getActivity();
            if (contentCallback != null) {
                contentCallback.onMessageShown(contactJid, message);
            }
            int index = 0;
            for (Message item : messages) {
                if (item.sortId <= message.sortId && statusStore.isUnseen(item)) {
                    privacyManager.isReadReceiptsEnabled();

                    // A read receipt is sent only when this call returns true, and the same flag
                    // is passed on to MarkSeenRunnable.
                    boolean sendStatusRr = yo.yoHideStatusView();

                    if (sendStatusRr) {
                        Log.i("statusplaybackfragment/sending status rr for " + item.key + " " + item.origin + " " + item.mediaType);
                        statusReceiptSender.sendReadReceipt(item);
                    }

                    Log.i("statusplaybackfragment/mark seen " + item.key + " " + item.origin + " " + item.mediaType);
                    // next is the following message and next2 the one after it, clamped to the
                    // last index; both are null for the last message. With five messages at index
                    // 3, next and next2 are both the message at index 4.
                    Message next = index + 1 < messages.size() ? messages.get(index + 1) : null;
                    Message next2 = index + 1 < messages.size() ? messages.get(Math.min((messages.size() - 1), index + 2)) : null;
                    // Marking seen is posted to the handler taken from DatabaseThread rather than
                    // done inline.
                    handler.post(new MarkSeenRunnable(this, item, next, next2, sendStatusRr));
                }
                index++;
            }
        }

    }

    // END 各种监听器

    // LIFECYCLE

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Views are found before refreshHeader and before the load starts, because onPostExecute
        // and new pages use progressView, container and progressBar.
        super.onActivityCreated(savedInstanceState);

        // contactJid is first set here, not in the constructor, so anything that reads it must run
        // after this point.
        contactJid = jidFactory.fromString(Checks.notNull(getArguments()).getString("jid"));

        Log.i("statusplaybackfragment/activitycreated " + contactJid);

        progressView = (StatusPlaybackProgressView) findViewById(R.id.playback_progress);
        container = (ViewGroup) findViewById(R.id.status_container);
        volumeView = (AudioVolumeView) findViewById(R.id.volume);

        avatarLoader = contactLoaderFactory.createAvatarLoader(getContext());

        final SingleClickListener backHandler = new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                StatusPlaybackCallback callbacks = (StatusPlaybackCallback) StatusPlaybackFragment.this.getActivity();
                if (callbacks != null) {
                    // The same close reason, 2, is passed for both the back arrow and the avatar
                    // click.
                    callbacks.onClose(2);
                }
            }
        };

        ImageView back = (ImageView) findViewById(R.id.back);
        Drawable backArrow = new WrappedDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cam_back));
        back.setImageDrawable(backArrow);
        back.setOnClickListener(backHandler);
        (findViewById(R.id.profile_picture)).setOnClickListener(backHandler);
        dateView = (TextView) findViewById(R.id.date);
        SS.setSSDateTV(dateView);
        titleBar = findViewById(R.id.title_bar);
        titleProtection = findViewById(R.id.title_protection);
        header = findViewById(R.id.header);
        // 处理所有边距
        applyWindowInsets();


        // Menu
        View menu = findViewById(R.id.menu);
        // The mute menu is hidden for the user's own status and for service accounts; otherwise it
        // anchors to the end side, right in left-to-right locales and left in the others.
        if (contactJid.isOwnStatus() || StatusUtils.isServiceAccount(contactJid)) {
            menu.setVisibility(View.GONE);
        } else {
            menu.setVisibility(View.VISIBLE);
            PopupMenu overflowMenu = new PopupMenu(getContext(), menu,
                    strings.isLtr() ? Gravity.RIGHT : Gravity.LEFT,
                    R.attr.actionOverflowMenuStyle);
            menu.setOnClickListener(new MuteMenuHelper(overflowMenu, menu));
        }

        refreshHeader(this);

        // Load messages
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        boolean unseenOnly = getArguments().getBoolean("unseen_only");
        Message.Key messageKey = KeyBundleUtil.getKey(jidFactory, getArguments());

        // The task is kept so onDestroy can cancel it; once an AsyncTask is cancelled,
        // onPostExecute is skipped.
        loadTask = new LoadMessagesTask(this, messageKey, unseenOnly, contactJid);
        backgroundTasks.execute(loadTask, new Void[0]);

        // Listeners are registered after the load starts; the message listener ignores callbacks
        // while messages is still null.
        muteObserver.register(muteListener);
        messageObserver.register(messageChangeListener);

        // For another contact, a pending status refresh runs once, because the flag is cleared on
        // this contact object before the runnable is queued.
        if (!contactJid.isOwnStatus()) {
            Contact contact = contactsManager.getContact(contactJid);
            if (contact.needsStatusRefresh) {
                contact.needsStatusRefresh = false;
                backgroundTasks.execute(new ContactStatusRunnable(this, contact));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        Log.i("statusplaybackfragment/onConfigurationChanged");
        // Only the shown page is told about the configuration change.
        StatusContentPage page = currentPage();
        if (page != null) {
            Log.i("statusplayback/onConfigurationChanged");
            page.controller.onConfigurationChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("statusplaybackfragment/resume");
        StatusContentPage page = currentPage();
        if (page != null) {
            Log.i("statusplayback/onREsume");
            // The player is restarted only when the page recorded a pending resume.
            if (page.resumePending) {
                page.player.start();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("statusplaybackfragment/pause");
        StatusContentPage page = currentPage();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        Log.i("statusplaybackfragment/destroy " + contactJid);
        super.onDestroy();
        // Unregistering stops callbacks into the destroyed fragment. trimToSize(-1) then evicts
        // every cached page, and each eviction calls onEvicted through entryRemoved.
        muteObserver.unregister(muteListener);
        messageObserver.unregister(messageChangeListener);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (avatarLoader != null) {
            avatarLoader.release();
        }
        contentCache.trimToSize(-1);
    }

    // OTHER HELPERS

    public static void refreshHeader(StatusPlaybackFragment statusPlaybackFragment) {
        // For the user's own status the header shows the account's own contact from getMyJid; for
        // anyone else it shows the contact of contactJid. The method is static so the listeners
        // can call it with the fragment.
        Contact contact = ContactsManager.getInstance().getContact(statusPlaybackFragment.contactJid.isOwnStatus() ? Checks.notNull(statusPlaybackFragment.settings.getMyJid()) : statusPlaybackFragment.contactJid);
        // load profile picture and name
        if (statusPlaybackFragment.avatarLoader != null) {
            // avatarLoader is null until onActivityCreated creates it, so an earlier refresh skips
            // the picture but still sets the name.
            statusPlaybackFragment.avatarLoader.loadAvatar(contact, (ImageView) statusPlaybackFragment.findViewById(R.id.profile_picture), true);
        }
        ContactNameView name = new ContactNameView(statusPlaybackFragment.getView(), R.id.name);
        if (statusPlaybackFragment.contactJid.isOwnStatus()) {
            name.setOwnStatusName();
        } else {
            name.setText(statusPlaybackFragment.contactNames.getDisplayName(contact), null);
            // Service accounts get verified level 1; every other contact gets 0.
            name.setVerifiedLevel(StatusUtils.isServiceAccount(statusPlaybackFragment.contactJid) ? 1 : 0);
        }
    }

    /**
     * Pushes the current insets to every cached page and to the window. It then pads the title bar
     * at the sides, the header at the top, and the progress bar by its base padding plus an extra
     * corner inset.
     */
    private void applyWindowInsets() {
        for (StatusContentPage page : contentCache.snapshot().values()) {
            page.setInsets(insets);
        }

        Activity activity = getActivity();
        if (activity != null) {
            StatusUtils.applyWindowFlags(activity.getWindow(), findViewById(R.id.root_view));
        }
        if (titleBar != null) {
            titleBar.setPadding(insets.left, titleBar.getPaddingTop(), insets.right, titleBar.getPaddingBottom());
        }
        if (header != null) {
            header.setPadding(0, insets.top, 0, 0);
        }
        if (progressView != null) {
            float ringPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM, StatusUtils.getStatusRingSize(), requireContext().getResources().getDisplayMetrics());
            float paddingPx = (float) requireContext().getResources().getDimensionPixelSize(R.dimen.status_progress_padding);
            // no extra inset when the padding covers the ring or the display has a top cutout
            float shapeXInset = paddingPx >= ringPx || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ((progressView.getRootWindowInsets() != null) && (progressView.getRootWindowInsets().getDisplayCutout() != null)) && progressView.getRootWindowInsets().getDisplayCutout().getSafeInsetTop() > 0 ? 0.0f : ringPx - (float) Math.sqrt((double) (2.0f * paddingPx * ringPx) - (double) (paddingPx * paddingPx));
            // shapeXInset is ringPx minus the square root of (2·paddingPx·ringPx − paddingPx²),
            // which is the horizontal indent of a circle of radius ringPx at depth paddingPx from
            // its edge. With ringPx 10 and paddingPx 4 that is 10 − √64 = 2, so each side gets 4 +
            // 2 = 6 pixels plus that side's inset.
            int progressViewPadding = requireContext().getResources().getDimensionPixelSize(R.dimen.status_progress_padding) + (int) Math.ceil(shapeXInset);
            progressView.setPadding(insets.left + progressViewPadding, progressView.getPaddingTop(), progressViewPadding + insets.right, progressView.getPaddingBottom());
        }
    }

    /**
     * Implemented by the host activity; the code reaches it by casting getActivity().
     */
    public interface StatusPlaybackCallback {
        void onProgress(float progress);

        void onMessagesLoaded(StatusJid jid, int count);

        void onMessageShown(StatusJid jid, Message message);

        void onMessageSeen(Message message);

        void attach(Object object);

        /**
         * forward is true when tapping past the last message and false when going back from the
         * first; the result becomes the gesture handler's return value.
         */
        boolean onNavigate(String jid, boolean forward, int direction, int seekRequestProgress);

        void onStickerSelected(Sticker sticker);

        void onMessageRemoved(Message message);

        void detach(Object object);

        void onClose(int reason);

        boolean isPlaybackActive();

        /**
         * Read when a page is evicted from contentCache and passed to that page's onEvicted.
         */
        int getPageCount();
    }
}
