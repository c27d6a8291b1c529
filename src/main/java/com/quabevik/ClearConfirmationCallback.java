/*
 * Carries out a storage clear once the user confirms the dialog. It reads which category
 * checkboxes on StorageUsageDetailActivity are ticked, folds them into a bit mask, deletes the
 * matching messages for the chat and queues one ClearMessagesAction per category. The activity's
 * rows map is read by key, so keys 0 to 7 must exist, and key 8 only when stickers are enabled. In
 * the foreground case the callback updates the activity's shared memoryModel itself and sets the
 * activity result. In the background case it hands the same result work to ClearMessagesTask
 * behind a progress dialog.
 */
package com.quabevik;

import android.content.Intent;

import com.quabevik.data.MediaTypeFilter;
import com.quabevik.jid.Jid;
import com.whatsapp.protocol.ChatAction;
import com.whatsapp.util.ClearChatDialogListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the activity it reads checkbox state from and writes results to; showClearConfirmation
 * makes a new instance for each dialog.
 */
final class ClearConfirmationCallback implements ClearChatDialogListener {
    final StorageUsageDetailActivity activity;

    ClearConfirmationCallback(StorageUsageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm(boolean background, boolean deleteMedia) {
        boolean clearGif = this.activity.rows.get(0).checkBox.isChecked();
        boolean clearTexts = this.activity.rows.get(1).checkBox.isChecked();
        boolean clearAudios = this.activity.rows.get(2).checkBox.isChecked();
        boolean clearImages = this.activity.rows.get(3).checkBox.isChecked();
        boolean clearVideo = this.activity.rows.get(4).checkBox.isChecked();
        boolean clearContacts = this.activity.rows.get(5).checkBox.isChecked();
        // The stickers flag is tested first, so rows.get(8) is only reached when that row was
        // created; without stickers the key is absent and the lookup would give null.
        boolean clearStickers = Features.stickersEnabled && this.activity.rows.get(8).checkBox.isChecked();
        boolean clearDocuments = this.activity.rows.get(6).checkBox.isChecked();
        boolean clearLocations = this.activity.rows.get(7).checkBox.isChecked();
        // One bit per selected message category
        int targetMediaTypesMask = clearGif ? 1 : 0;

        // For example, ticking only texts and images gives 2 | 8 = 10, and ticking all nine
        // categories gives 511.
        if (clearTexts) {
            targetMediaTypesMask |= 2;
        }

        if (clearAudios) {
            targetMediaTypesMask |= 4;
        }

        if (clearImages) {
            targetMediaTypesMask |= 8;
        }

        if (clearVideo) {
            targetMediaTypesMask |= 16;
        }

        if (clearContacts) {
            targetMediaTypesMask |= 32;
        }

        if (clearStickers) {
            targetMediaTypesMask |= 64;
        }

        if (clearDocuments) {
            targetMediaTypesMask |= 128;
        }

        if (clearLocations) {
            targetMediaTypesMask |= 256;
        }

        MessageSender sender = this.activity.messageSender;
        // Parsed once and used both for the local delete and for every queued action.
        Jid jid = this.activity.chatJidResolver.parse(this.activity.contactJid);
        boolean foreground = !background;
        String selection = MediaTypeFilter.toSelection(targetMediaTypesMask).toString();
        // Deletion runs in the foreground exactly when the dialog did not choose background. This
        // screen frees storage and its dialog offers no choice to keep media, so media files go too.
        sender.messageDeleter.deleteMessages(jid, selection, foreground, true);
        // The mask is turned into type names, and each name gets one action carrying the same chat
        // and foreground flag; all actions go to the queue in a single enqueue call.
        List<String> typeNames = MediaTypeFilter.toTypeNames(targetMediaTypesMask);
        List<ChatAction> actions = new ArrayList<>(typeNames.size());
        for (String typeName : typeNames) {
            actions.add(new ChatAction.ClearMessagesAction(jid, typeName, foreground));
        }
        sender.actionQueue.enqueue(actions, 0);

        // Foreground path: the result is worked out here from the counts already held in
        // memoryModel, without reloading stats.
        if (!background) {
            boolean allDeleted = true;
            Iterator<StorageUsageDetailActivity.RowHolder> iterator = this.activity.rows.values().iterator();

            // The labeled block looks for any row still worth keeping: one that is unchecked but
            // enabled. Disabled rows had zero messages, so they never count as remaining. Running
            // out of rows breaks out before allDeleted is cleared.
            findRemaining:
            {
                StorageUsageDetailActivity.RowHolder row;
                do {
                    if (!iterator.hasNext()) {
                        break findRemaining;
                    }

                    row = iterator.next();
                } while (row.checkBox.isChecked() || !row.rowView.isEnabled());

                allDeleted = false;
            }

            // The contact JID is returned in both outcomes, so the caller can tell which chat the
            // result is about.
            Intent intent = new Intent();
            intent.putExtra("STORAGE_USAGE_CONTACT_JID", this.activity.contactJid);
            // Result code 1 means nothing is left in the chat and the screen closes; code 2 below
            // returns the reduced stats instead.
            if (allDeleted) {
                this.activity.setResult(1, intent);
                this.activity.finish();
            } else {
                // Checked categories are zeroed in memoryModel and unchecked ones are summed into
                // the new totals. Texts, contacts and locations have no byte fields, so they add
                // to the count only. For example, keeping 3 images of 2,000,000 bytes and 5 texts
                // gives 8 messages and 2,000,000 bytes.
                int numberOfMessages = 0;
                long size = 0L;
                if (this.activity.rows.get(0).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfGifs = 0;
                    this.activity.memoryModel.mediaGifBytes = 0L;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfGifs;
                    size += this.activity.memoryModel.mediaGifBytes;
                }

                if (this.activity.rows.get(1).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfTexts = 0;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfTexts;
                }

                if (this.activity.rows.get(2).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfAudios = 0;
                    this.activity.memoryModel.mediaAudioBytes = 0L;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfAudios;
                    size += this.activity.memoryModel.mediaAudioBytes;
                }

                if (this.activity.rows.get(3).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfImages = 0;
                    this.activity.memoryModel.mediaImageBytes = 0L;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfImages;
                    size += this.activity.memoryModel.mediaImageBytes;
                }

                if (this.activity.rows.get(4).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfVideos = 0;
                    this.activity.memoryModel.mediaVideoBytes = 0L;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfVideos;
                    size += this.activity.memoryModel.mediaVideoBytes;
                }

                if (this.activity.rows.get(5).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfContacts = 0;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfContacts;
                }

                if (this.activity.rows.get(6).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfDocuments = 0;
                    this.activity.memoryModel.mediaDocumentBytes = 0L;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfDocuments;
                    size += this.activity.memoryModel.mediaDocumentBytes;
                }

                if (this.activity.rows.get(7).checkBox.isChecked()) {
                    this.activity.memoryModel.numberOfLocations = 0;
                } else {
                    numberOfMessages += this.activity.memoryModel.numberOfLocations;
                }

                // Same guard as above, so row 8 is read only when it exists.
                if (Features.stickersEnabled) {
                    if (this.activity.rows.get(8).checkBox.isChecked()) {
                        this.activity.memoryModel.numberOfStickers = 0;
                        this.activity.memoryModel.mediaStickerBytes = 0L;
                    } else {
                        numberOfMessages += this.activity.memoryModel.numberOfStickers;
                        size += this.activity.memoryModel.mediaStickerBytes;
                    }
                }

                // memoryModel is the same object every row is bound to, so the rebinding below
                // shows these new values.
                this.activity.memoryModel.numberOfMessages = numberOfMessages;
                this.activity.memoryModel.overallSize = size;
                intent.putExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL", this.activity.memoryModel);
                this.activity.setResult(2, intent);
                // Rows and the toolbar total are rebound before leaving clear mode, so the reduced
                // numbers are on screen when the checkboxes slide away.
                StorageUsageDetailActivity.refreshAllRows(this.activity, this.activity.memoryModel);
                StorageUsageDetailActivity.showManageView(this.activity);
            }
        } else {
            // Background path: ClearMessagesTask loads the new stats and sets the same result
            // codes in its onPostExecute.
            Intent intent = new Intent();
            intent.putExtra("STORAGE_USAGE_CONTACT_JID", this.activity.contactJid);
            this.activity.showProgressDialog(R.string.info_update_dialog_title);
            this.activity.asyncExecutor.execute(new ClearMessagesTask(this.activity, intent), new Void[0]);
        }
    }
}
