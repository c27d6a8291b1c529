/*
 * Builds two UI pieces: a file size text and the clear-chat AlertDialog. The dialog inflates a
 * layout with two checkboxes and hides the options that are not offered. When Clear is pressed, it
 * reads the checkbox states and passes them to the listener. The Cancel button, the back key and
 * any other cancel all end in onCancel.
 */
package common.app.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.quabevik.GlobalState;
import com.quabevik.R;
import com.quabevik.core.locale.LocaleStrings;
import com.whatsapp.util.ClearChatDialogListener;

public final class UiHelpers {
    private UiHelpers() {
    }

    /** A byte count for people, e.g. 1.5 MB. */
    public static String formatFileSize(LocaleStrings locale, long bytes) {
        // Formatter picks the units and number format from the configuration of the GlobalState
        // context; for example, 1536000 bytes is shown as about 1.5 MB.
        return Formatter.formatFileSize(GlobalState.getInstance(), bytes);
    }

    /**
     * The clear-chat dialog: Clear confirms, Cancel or back cancels. offerBackground shows the
     * choice to clear in the background, offerDeleteMedia the choice to delete the media files;
     * an option not offered is not chosen.
     */
    public static Dialog createClearChatDialog(Context context, LocaleStrings locale, String title, String message,
            ClearChatDialogListener listener, boolean offerBackground, boolean offerDeleteMedia) {
        View options = LayoutInflater.from(context).inflate(R.layout.clear_chat_dialog, null);
        // Both checkboxes are looked up in the inflated view, so the layout must contain these
        // ids; otherwise the setVisibility calls below throw.
        CheckBox background = options.findViewById(R.id.clear_chat_background);
        CheckBox deleteMedia = options.findViewById(R.id.clear_chat_delete_media);
        background.setVisibility(offerBackground ? View.VISIBLE : View.GONE);
        deleteMedia.setVisibility(offerDeleteMedia ? View.VISIBLE : View.GONE);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(options)
                .setPositiveButton(locale.getString(R.string.clear_chat_clear),
                        (dialog, which) -> listener.onConfirm(background.isChecked(), deleteMedia.isChecked()))
                .setNegativeButton(locale.getString(R.string.clear_chat_cancel), (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .create();
    }
}
