/*
 * Removes a chat's messages, and optionally their media rows and files, from the app database,
 * either on the caller's thread or on the async executor. deleteMessages picks the thread. On the
 * background path it records the chat and selection as pending in ChatRepository before queuing
 * the work, and resets them to null only after delete returns, so a reader can see that a deletion
 * is still running.
 */
package com.quabevik.messaging;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.data.AppDatabase;
import com.quabevik.data.ChatRepository;
import com.quabevik.jid.Jid;
import com.whatsapp.util.AsyncExecutor;

import java.io.File;

/**
 * Deletes a chat's messages (MessageSender.messageDeleter).
 */
public class MessageDeleter {
    /**
     * Deletes the chat's messages that the selection (over the messages table's columns) picks:
     * in the foreground at once, else in the background, pending in ChatRepository until done.
     * deleteMedia: their media files go too.
     */
    public void deleteMessages(Jid jid, String selection, boolean foreground, boolean deleteMedia) {
        // A foreground call never touches the pending state; it runs the delete inline and
        // returns.
        if (foreground) {
            delete(jid, selection, deleteMedia);
            return;
        }
        ChatRepository.getInstance().setPendingDeletion(jid, selection);
        AsyncExecutor.getInstance().execute(() -> {
            delete(jid, selection, deleteMedia);
            ChatRepository.getInstance().setPendingDeletion(jid, null);
        });
    }

    /**
     * The selection is wrapped in parentheses so that an OR inside it stays under the chat_jid
     * check. The same one-element args array binds that single placeholder in all three
     * statements. Files are read and removed before their media_files rows, and both before the
     * messages rows, because the subquery finds media through messages that must still exist.
     */
    private static void delete(Jid jid, String selection, boolean deleteMedia) {
        SQLiteDatabase db = AppDatabase.getInstance().getWritableDatabase();
        String where = "chat_jid = ? AND (" + selection + ")";
        String[] args = {jid.rawString};
        if (deleteMedia) {
            String files = "message_id IN (SELECT _id FROM messages WHERE " + where + ")";
            try (Cursor c = db.rawQuery("SELECT file_path FROM media_files WHERE " + files, args)) {
                while (c.moveToNext()) {
                    // Rows with a null file_path are skipped, and the result of File.delete is
                    // ignored, so a file that is already gone does not stop the loop.
                    if (c.getString(0) != null) {
                        new File(c.getString(0)).delete();
                    }
                }
            }
            db.delete("media_files", files, args);
        }
        db.delete("messages", where, args);
    }
}
