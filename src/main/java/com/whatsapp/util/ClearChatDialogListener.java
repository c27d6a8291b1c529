/*
 * The callback for UiHelpers.createClearChatDialog: Clear leads to onConfirm, and Cancel or back
 * leads to onCancel.
 */
package com.whatsapp.util;

/** The clear-chat dialog's answer. */
public interface ClearChatDialogListener {
    void onCancel();

    /** background: the clear runs in the background; deleteMedia: the media files go too. */
    void onConfirm(boolean background, boolean deleteMedia);
}
