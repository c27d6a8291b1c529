/*
 * Shows how much storage one chat uses, split into message categories, and lets the user clear
 * chosen categories. The stats arrive as an intent extra and are held in memoryModel, which every
 * RowHolder in rows binds to. The screen switches between a manage view and a clear view:
 * refreshRows enters clear mode, checks every non-empty row and slides the checkboxes in, while
 * showManageView slides them out again. Checkbox changes recompute the clear button label from
 * countSelectedMessages and formatSelectedSize, and showClearConfirmation opens the dialog whose
 * callback performs the delete. A storage listener, registered in onCreate and removed in
 * onDestroy, forwards stats updates for this chat to the UI handler.
 */
package com.quabevik;

import android.animation.Animator;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabevik.contact.ContactNames;
import com.quabevik.contact.photos.ContactLoaderFactory;
import com.quabevik.data.ChatRepository;
import com.quabevik.data.ChatStore;
import com.quabevik.data.Contact;
import com.quabevik.data.MessageStorage;
import com.quabevik.data.MessageStorageStats;
import com.quabevik.jid.JidFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StorageUsageDetailActivity extends BaseActivity {
    private final ContactNames contactNames;
    public final JidFactory chatJidResolver;
    private Contact contact;
    public String contactJid;
    /**
     * Per-category counts and byte sizes for this chat; rows bind to this object, and
     * ClearConfirmationCallback edits it in place.
     */
    MessageStorageStats memoryModel;
    private final ChatRepository chatRepository;
    private final ChatStore chatStore;
    private final ContactLoaderFactory contactPhotoLoaderFactory;
    private ContactLoaderFactory.AvatarLoader contactPhotoLoader;
    /**
     * Keyed by category type 0 to 8, the same value passed as each RowHolder's type; key 8 exists
     * only when stickers are enabled.
     */
    public final Map<Integer, RowHolder> rows = new HashMap<>();
    public final MessageSender messageSender;
    public final MessageStorage messageStorage;
    /**
     * Read by showManageView to decide whether the manage button is put into its busy state.
     */
    private boolean clearing = false;
    /**
     * The default colors here and below are read from the gif row's views in onCreate, before any
     * row is recolored.
     */
    public int normalTextColor;
    public int accentColor;
    private int disabledColor;
    private int redTextColor;
    private int darkGrayColor;
    /**
     * Checkbox size plus its start margin, in pixels; RowHolder.applyState uses it as the slide
     * offset.
     */
    public int checkboxSlideDistance;
    public int titleColor;
    private int disabledTitleColor;
    public int countColor;
    private int disabledCountColor;
    final com.whatsapp.util.AsyncExecutor asyncExecutor;
    public TextView manageText;
    private TextView clearText;
    private ProgressBar progressBar;
    private View manageView;
    private View clearView;
    private ViewGroup toolbarView;

    private MessageStorage.MessageStorageListener storageListener = new MessageStorage.MessageStorageListener() {
        @Override
        public void onMessageAdded(MessageStorage.MessageAddedEvent event) {

        }

        @Override
        public void onChatRemoved(MessageStorage.ChatRemovedEvent event) {

        }

        @Override
        public void onStatsUpdated(String key, final MessageStorageStats value) {
            // Updates for other chats are ignored. A matching update is posted through uiHandler
            // rather than applied inside the callback.
            if (contactJid.equals(key)) {
                uiHandler.post(new StatsUpdatedRunnable(StorageUsageDetailActivity.this, value));
            }
        }

    };

    /**
     * Lets a tap anywhere on the row toggle its checkbox, which in turn fires any
     * CheckedChangeListener attached to it.
     */
    final class RowClickListener implements View.OnClickListener {
        private CheckBox checkBox;

        public RowClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public final void onClick(View view) {
            this.checkBox.setChecked(!this.checkBox.isChecked());
        }
    }

    /**
     * Attached to a row's checkbox in applyState, with the row's size view as the label to color.
     */
    final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final TextView label;

        CheckedChangeListener(TextView label) {
            this.label = label;
        }

        public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Checked rows show their size in the accent color, and every change recomputes the
            // clear button's enabled state and text.
            this.label.setTextColor(isChecked ? StorageUsageDetailActivity.this.accentColor : StorageUsageDetailActivity.this.normalTextColor);
            StorageUsageDetailActivity.updateClearButton(StorageUsageDetailActivity.this);
        }
    }

    /**
     * Ends a slide-out. With hideOnEnd the view becomes GONE. Without it, translation snaps
     * back to 0, so the size text keeps no offset once layout has moved it.
     */
    static final class FadeAnimatorListener implements Animator.AnimatorListener {
        private final boolean hideOnEnd;
        private final View view;

        FadeAnimatorListener(View view, boolean hideOnEnd) {
            this.view = view;
            this.hideOnEnd = hideOnEnd;
        }

        public final void onAnimationCancel(Animator animation) {
        }

        public final void onAnimationEnd(Animator animation) {
            if (this.hideOnEnd) {
                this.view.setVisibility(View.GONE);
            } else {
                this.view.setTranslationX(0.0F);
            }

        }

        public final void onAnimationRepeat(Animator animation) {
        }

        public final void onAnimationStart(Animator animation) {
        }
    }

    /**
     * Binds one category row to memoryModel. count and bytes start at -1. bind replaces count for
     * types 0 to 8, but bytes stays -1 for texts, contacts and locations, which have no byte
     * field, and other code tests that -1 to skip the size.
     */
    final class RowHolder {
        final TextView countView;
        final View rowView;
        final TextView sizeView;
        final ImageView iconView;
        final CheckBox checkBox;
        MessageStorageStats model;
        final TextView titleView;
        int count = -1;
        long bytes = -1L;
        int iconRes = -1;
        int titleRes = -1;
        final int type;

        /**
         * The child views are looked up by shared IDs inside the row view, so each row layout must
         * hold all five.
         */
        RowHolder(int viewId, MessageStorageStats model, int type) {
            this.rowView = StorageUsageDetailActivity.this.findViewById(viewId);
            this.type = type;
            this.titleView = ((TextView) this.rowView.findViewById(R.id.storage_usage_detail_title));
            this.countView = ((TextView) this.rowView.findViewById(R.id.storage_usage_detail_count));
            this.sizeView = ((TextView) this.rowView.findViewById(R.id.storage_usage_detail_size));
            this.iconView = ((ImageView) this.rowView.findViewById(R.id.storage_usage_detail_icon));
            this.checkBox = ((CheckBox) this.rowView.findViewById(R.id.storage_usage_detail_selector));
            bind(model);
        }

        /**
         * Starts the view at the given offset and animates it back to 0 over 200 ms. Clearing the
         * listener drops any FadeAnimatorListener an earlier slide-out left on the same view,
         * which would otherwise hide the checkbox when this slide-in ends.
         */
        private void slideView(int translationX, View view) {
            view.setTranslationX(translationX);
            view.animate().translationX(0.0F).setDuration(200L).setListener(null).start();
        }

        /**
         * VISIBLE enters clear mode and slides the checkbox in. Any other value
         * slides it out, then hides it, and restores the default colors. The offset is positive in
         * left-to-right layouts and negative in right-to-left ones. For example, a 24 px checkbox
         * with a 16 px start margin gives a 40 px slide.
         */
        final void applyState(int visibility) {
            if (visibility == View.VISIBLE) {
                // A new listener is attached each time clear mode starts.
                this.checkBox.setOnCheckedChangeListener(new StorageUsageDetailActivity.CheckedChangeListener(this.sizeView));
                this.checkBox.setVisibility(visibility);
                if (StorageUsageDetailActivity.this.locale.isLeftToRight()) {
                    slideView(StorageUsageDetailActivity.this.checkboxSlideDistance, this.checkBox);
                    // Rows without a byte size have empty size text, so only rows with a size
                    // slide it.
                    if (this.bytes != -1L) {
                        slideView(StorageUsageDetailActivity.this.checkboxSlideDistance, this.sizeView);
                    }
                    return;
                }

                slideView(-StorageUsageDetailActivity.this.checkboxSlideDistance, this.checkBox);
                if (this.bytes != -1L) {
                    slideView(-StorageUsageDetailActivity.this.checkboxSlideDistance, this.sizeView);
                }

            } else {
                // Undoes the disabled grays that refreshRows gives to empty rows.
                this.sizeView.setTextColor(StorageUsageDetailActivity.this.normalTextColor);
                this.countView.setTextColor(StorageUsageDetailActivity.this.countColor);
                this.iconView.setColorFilter(null);
                this.titleView.setTextColor(StorageUsageDetailActivity.this.titleColor);
                int slideDistance = StorageUsageDetailActivity.this.locale.isLeftToRight() ? StorageUsageDetailActivity.this.checkboxSlideDistance : -StorageUsageDetailActivity.this.checkboxSlideDistance;
                ViewPropertyAnimator animator = this.checkBox.animate();
                float translation = slideDistance;
                // The checkbox ends GONE, while the size view stays visible and only has its
                // translation reset.
                animator.translationX(translation).setDuration(200L).setListener(new StorageUsageDetailActivity.FadeAnimatorListener(this.checkBox, true)).start();
                if (this.bytes != -1L) {
                    this.sizeView.animate().translationX(translation).setDuration(200L).setListener(new StorageUsageDetailActivity.FadeAnimatorListener(this.sizeView, false)).start();
                }

            }

        }

        /**
         * Copies the model's fields for this row's type, then redraws the icon, title, count and
         * size. It runs at construction and again from refreshAllRows with new stats.
         */
        final void bind(MessageStorageStats model) {
            this.model = model;
            switch (this.type) {
                case 0: {
                    this.count = this.model.numberOfGifs;
                    this.bytes = this.model.mediaGifBytes;
                    this.iconRes = R.drawable.ic_gif_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_gifs;
                    break;
                }
                case 1: {
                    this.count = this.model.numberOfTexts;
                    this.iconRes = R.drawable.ic_text_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_text_messages;
                    break;
                }
                case 2: {
                    this.count = this.model.numberOfAudios;
                    this.bytes = this.model.mediaAudioBytes;
                    this.iconRes = R.drawable.ic_audio_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_audio;
                    break;
                }
                case 3: {
                    this.count = this.model.numberOfImages;
                    this.bytes = this.model.mediaImageBytes;
                    this.iconRes = R.drawable.ic_photos_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_images;
                    break;
                }
                case 4: {
                    this.count = this.model.numberOfVideos;
                    this.bytes = this.model.mediaVideoBytes;
                    this.iconRes = R.drawable.ic_video_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_video;
                    break;
                }
                case 5: {
                    this.count = this.model.numberOfContacts;
                    this.iconRes = R.drawable.ic_contacts_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_contacts;
                    break;
                }
                case 6: {
                    this.count = this.model.numberOfDocuments;
                    this.bytes = this.model.mediaDocumentBytes;
                    this.iconRes = R.drawable.ic_documents_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_documents;
                    break;
                }
                case 7: {
                    this.count = this.model.numberOfLocations;
                    this.iconRes = R.drawable.ic_location_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_locations;
                    break;
                }
                case 8: {
                    this.count = this.model.numberOfStickers;
                    this.bytes = this.model.mediaStickerBytes;
                    this.iconRes = R.drawable.ic_sticker_storage_usage;
                    this.titleRes = R.string.storage_usage_detail_stickers;
                }
            }
            // Clears the dark gray filter that refreshRows puts on the icons of empty rows.
            this.iconView.setColorFilter(null);
            this.iconView.setImageResource(this.iconRes);
            this.titleView.setText(StorageUsageDetailActivity.this.locale.getString(this.titleRes));
            this.countView.setText(String.valueOf(this.count));
            // -1 marks a category with no size, so the size text is emptied rather than showing a
            // formatted -1.
            if (this.bytes != -1L) {
                sizeView.setText(common.app.ui.util.UiHelpers.formatFileSize(StorageUsageDetailActivity.this.locale, this.bytes));
            } else {
                sizeView.setText(null);
            }
            this.rowView.setOnClickListener(new StorageUsageDetailActivity.RowClickListener(this.checkBox));
        }
    }

    /**
     * Every collaborator comes from a getInstance call when the activity object is built, before
     * onCreate runs.
     */
    public StorageUsageDetailActivity() {
        asyncExecutor = com.whatsapp.util.AsyncExecutor.getInstance();
        this.chatJidResolver = JidFactory.getInstance();
        this.messageSender = MessageSender.getInstance();
        this.contactPhotoLoaderFactory = ContactLoaderFactory.getInstance();
        this.chatStore = ChatStore.getInstance();
        this.contactNames = ContactNames.getInstance();
        this.chatRepository = ChatRepository.getInstance();
        this.messageStorage = MessageStorage.getInstance();
    }

    @Override
    public void onBackPressed() {
        // In clear mode Back returns to manage mode; only from manage mode does it leave the
        // screen.
        if (this.clearView.getVisibility() == View.VISIBLE) {
            showManageView(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(this.locale.getString(R.string.storage_usage));
        prepareWindow();
        setContentView(R.layout.activity_storage_usage_detail);
        this.contactPhotoLoader = this.contactPhotoLoaderFactory.createAvatarLoader(this);
        Resources resources = getResources();
        this.checkboxSlideDistance = (resources.getDimensionPixelSize(R.dimen.storage_usage_checkbox_size) + resources.getDimensionPixelSize(R.dimen.storage_usage_checkbox_start_margin));
        // Both extras are used directly below, by the rows, the toolbar total and the contact
        // lookup.
        this.memoryModel = ((MessageStorageStats) getIntent().getSerializableExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL"));
        this.contactJid = getIntent().getStringExtra("STORAGE_USAGE_CONTACT_JID");
        this.contact = this.chatStore.getContact(this.contactJid);
        android.support.v7.app.ActionBar actionBar = com.whatsapp.util.Checks.notNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        Toolbar toolbar = (Toolbar) com.whatsapp.util.Checks.notNull(findViewById(R.id.toolbar));
        toolbar.setContentInsetsAbsolute(0, 0);
        // The toolbar view is built before updateTotalSize, which looks up its size label inside
        // this view.
        this.toolbarView = (ViewGroup) LocaleLayoutInflater.inflate(this.locale, LayoutInflater.from(this), R.layout.storage_usage_detail_toolbar, null, false);
        this.toolbarView.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        ImageView backButtonImageView = (ImageView) this.toolbarView.findViewById(R.id.storage_usage_back_button);
        if (this.locale.isLeftToRight()) {
            backButtonImageView.setImageResource(R.drawable.ic_back);
        } else {
            backButtonImageView.setImageResource(R.drawable.ic_back_rtl);
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(this.toolbarView);
        updateTotalSize();
        ((TextEmojiLabel) this.toolbarView.findViewById(R.id.storage_usage_detail_name)).setEmojiText(this.contactNames.getDisplayName(this.contact), null);
        this.contactPhotoLoader.loadAvatar(this.contact, (ImageView) this.toolbarView.findViewById(R.id.storage_usage_contact_photo), true);
        // Row keys equal the type argument, and ClearConfirmationCallback relies on that when it
        // reads rows by index.
        this.rows.put(0, new RowHolder(R.id.gif_row, this.memoryModel, 0));
        this.rows.put(1, new RowHolder(R.id.text_row, this.memoryModel, 1));
        this.rows.put(2, new RowHolder(R.id.audio_row, this.memoryModel, 2));
        this.rows.put(3, new RowHolder(R.id.image_row, this.memoryModel, 3));
        this.rows.put(4, new RowHolder(R.id.video_row, this.memoryModel, 4));
        this.rows.put(5, new RowHolder(R.id.contacts_row, this.memoryModel, 5));
        this.rows.put(6, new RowHolder(R.id.documents_row, this.memoryModel, 6));
        this.rows.put(7, new RowHolder(R.id.locations_row, this.memoryModel, 7));
        // Without stickers the row stays hidden and out of the map, so no loop over rows touches
        // it.
        if (Features.stickersEnabled) {
            this.rows.put(8, new RowHolder(R.id.sticker_row, this.memoryModel, 8));
        } else {
            findViewById(R.id.sticker_row).setVisibility(View.GONE);
        }
        this.manageView = findViewById(R.id.storage_usage_detail_manage);
        this.clearView = findViewById(R.id.storage_usage_detail_clear);
        this.manageText = ((TextView) findViewById(R.id.storage_usage_detail_manage_text));
        this.clearText = ((TextView) findViewById(R.id.storage_usage_detail_clear_text));
        this.progressBar = (ProgressBar) findViewById(R.id.storage_usage_detail_progress_bar);
        this.manageView.setOnClickListener(new ManageClickListener(this));
        this.clearView.setOnClickListener(new ClearClickListener(this));
        // Must follow the progressBar and manageText lookups, which updateManageButton uses. A
        // pending deletion for this chat opens the screen with the manage button disabled and
        // showing the clearing text.
        if (this.chatRepository.getPendingDeletion(this.chatJidResolver.parse(this.contactJid)) != null) {
            updateManageButton(this, View.VISIBLE, false, android.support.v4.content.ContextCompat.getColor(this, R.color.disabled_text_color_lighter));
        }
        // The default colors are taken from the gif row's views as inflated, before refreshRows or
        // applyState recolor any row.
        View sample = findViewById(R.id.gif_row);
        this.normalTextColor = ((TextView) sample.findViewById(R.id.storage_usage_detail_size)).getCurrentTextColor();
        this.accentColor = android.support.v4.content.ContextCompat.getColor(this, R.color.accent);
        this.disabledColor = android.support.v4.content.ContextCompat.getColor(this, R.color.gdrive_setup_disabled_button_color);
        this.redTextColor = android.support.v4.content.ContextCompat.getColor(this, R.color.red_button_text);
        this.darkGrayColor = android.support.v4.content.ContextCompat.getColor(this, R.color.dark_gray);
        this.titleColor = ((TextView) sample.findViewById(R.id.storage_usage_detail_title)).getCurrentTextColor();
        this.disabledTitleColor = this.disabledColor;
        this.countColor = ((TextView) sample.findViewById(R.id.storage_usage_detail_count)).getCurrentTextColor();
        this.disabledCountColor = this.disabledColor;
        // Rebinds every row to memoryModel and refreshes the toolbar total.
        refreshAllRows(this, this.memoryModel);
        findViewById(R.id.storage_usage_detail_manage).setOnClickListener(new ManageModeClickListener(this));
        this.messageStorage.addListener(this.storageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made at the end of onCreate and releases the avatar
        // loader.
        this.messageStorage.removeListener(this.storageListener);
        this.contactPhotoLoader.release();
    }

    /**
     * Reads the activity's memoryModel field, not the model passed to refreshAllRows.
     */
    private void updateTotalSize() {
        String overallSize = common.app.ui.util.UiHelpers.formatFileSize(this.locale, this.memoryModel.overallSize);
        ((TextView) this.toolbarView.findViewById(R.id.storage_usage_detail_all_size)).setText(overallSize);
    }

    /**
     * Enters clear mode. A row is enabled and checked exactly when its count is above 0, so by
     * default every non-empty category is selected. For example, 3 images and 0 locations leave
     * images ticked and locations grayed out and not selectable.
     */
    private void refreshRows() {
        Iterator<RowHolder> iterator = this.rows.values().iterator();

        while (iterator.hasNext()) {
            RowHolder row = iterator.next();
            boolean enabled = row.count > 0;
            row.rowView.setEnabled(enabled);
            if (enabled) {
                row.sizeView.setTextColor(this.accentColor);
            } else {
                row.sizeView.setTextColor(this.disabledColor);
                row.iconView.setColorFilter(this.darkGrayColor);
                row.countView.setTextColor(this.disabledCountColor);
                row.titleView.setTextColor(this.disabledTitleColor);
            }

            row.checkBox.setChecked(enabled);
            row.checkBox.setEnabled(enabled);
            row.applyState(View.VISIBLE);
        }

        // Runs once after the loop, so the label reflects the final checked state of every row.
        updateClearButton(this);
        this.manageView.setVisibility(View.GONE);
        this.clearView.setVisibility(View.VISIBLE);
    }

    /**
     * With zero selected messages the button is disabled and uses the normal color; any selection
     * enables it in red. The plural is chosen by the message count, and the formatted selected
     * size fills the string.
     */
    public static void updateClearButton(StorageUsageDetailActivity activity) {
        int selectedMessages = activity.countSelectedMessages();
        if (selectedMessages == 0) {
            activity.clearView.setEnabled(false);
            activity.clearText.setTextColor(activity.normalTextColor);
        } else {
            activity.clearView.setEnabled(true);
            activity.clearText.setTextColor(activity.redTextColor);
        }

        activity.clearText.setText(activity.locale.getQuantityString(R.plurals.storage_usage_detail_clear_messages, selectedMessages, new Object[]{activity.formatSelectedSize()}));
    }

    /**
     * Sums the bytes of checked rows that have a size; checked rows holding -1, such as texts, add
     * nothing. For example, checked images of 2,000,000 bytes plus checked texts give 2,000,000.
     */
    private String formatSelectedSize() {
        long selectedSize = 0L;

        long bytes;
        for (Iterator<RowHolder> iterator = this.rows.values().iterator(); iterator.hasNext(); selectedSize += bytes) {
            RowHolder row = iterator.next();
            bytes = 0;
            if (row.checkBox.isChecked() && row.bytes != -1L) {
                bytes = row.bytes;
            }
        }

        return common.app.ui.util.UiHelpers.formatFileSize(this.locale, selectedSize);
    }

    /**
     * Adds the count of every checked row, including categories that have no size.
     */
    private int countSelectedMessages() {
        int messages = 0;

        int count;
        for (Iterator<RowHolder> iterator = this.rows.values().iterator(); iterator.hasNext(); messages += count) {
            RowHolder row = iterator.next();
            count = 0;
            if (row.checkBox.isChecked()) {
                count = row.count;
            }
        }

        return messages;
    }

    /**
     * Each row keeps a reference to the passed model afterwards.
     */
    public static void refreshAllRows(StorageUsageDetailActivity activity, MessageStorageStats model) {
        Iterator<RowHolder> iterator = activity.rows.values().iterator();

        while (iterator.hasNext()) {
            RowHolder row = iterator.next();
            row.bind(model);
        }
        activity.updateTotalSize();
    }

    /**
     * progressVisibility VISIBLE shows the spinner with the clearing text. Any other value shows the
     * normal manage text.
     */
    public static void updateManageButton(StorageUsageDetailActivity activity, int progressVisibility, boolean enabled, int color) {
        activity.progressBar.setVisibility(progressVisibility);
        // enabled and color are applied as given; the text choice depends only on
        // progressVisibility.
        activity.manageView.setEnabled(enabled);
        activity.manageText.setTextColor(color);
        int textStringRes = progressVisibility == View.VISIBLE ? R.string.storage_usage_detail_clearing_messages : R.string.storage_usage_detail_manage_messages;
        activity.manageText.setText(activity.locale.getString(textStringRes));
    }

    /**
     * Leaves clear mode: swaps the views and slides every checkbox out. The manage button switches
     * to its busy, disabled state when a deletion is pending or clearing is set; otherwise its
     * current state is left unchanged.
     */
    public static void showManageView(StorageUsageDetailActivity activity) {
        activity.manageView.setVisibility(View.VISIBLE);
        activity.clearView.setVisibility(View.GONE);
        Iterator<RowHolder> iterator = activity.rows.values().iterator();

        while (iterator.hasNext()) {
            RowHolder row = iterator.next();
            row.applyState(View.GONE);
        }

        if (activity.chatRepository.getPendingDeletion(activity.chatJidResolver.parse(activity.contactJid)) != null || activity.clearing) {
            int color = android.support.v4.content.ContextCompat.getColor(activity, R.color.disabled_text_color_lighter);
            updateManageButton(activity, View.VISIBLE, false, color);
        }
    }

    /**
     * The title is pluralized by the selected message count, and the message gets the selected
     * size and the same count as arguments. The dialog reports back to a new
     * ClearConfirmationCallback.
     */
    final void showClearConfirmation() {
        ClearConfirmationCallback clearDialogListener = new ClearConfirmationCallback(this);
        String title = this.locale.getQuantityString(R.plurals.storage_usage_detail_clear_messages_confirmation_title, this.countSelectedMessages());
        String message = this.locale.getQuantityString(R.plurals.storage_usage_detail_clear_messages_confirmation, this.countSelectedMessages(), new Object[]{this.formatSelectedSize(), this.countSelectedMessages()});
        (common.app.ui.util.UiHelpers.createClearChatDialog(this, this.locale, title, message, clearDialogListener, true, false)).show();
    }

    /**
     * Both data callbacks enter clear mode through refreshRows.
     */
    final void onDataChanged() {
        this.refreshRows();
    }

    final void onDataReloaded() {
        this.refreshRows();
    }
}
