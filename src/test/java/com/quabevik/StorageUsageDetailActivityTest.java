/*
 * Robolectric tests of StorageUsageDetailActivity against one chat seeded in the app database.
 * start() writes the messages, loads their stats through MessageStorage and passes jid and stats
 * as Intent extras, so the screen's rows show those stats. Tests enter clear mode with the manage
 * button, toggle rows, confirm through the dialog, then check the rows, the activity result, and
 * the messages, media_files and server_cleared tables. The latter two are reached only after
 * background work through AsyncExecutor, which awaitBackground waits for.
 */
package com.quabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quabevik.data.AppDatabase;
import com.quabevik.data.ChatRepository;
import com.quabevik.data.MessageStorage;
import com.quabevik.data.MessageStorageStats;
import com.quabevik.jid.JidFactory;
import com.whatsapp.util.AsyncExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StorageUsageDetailActivityTest {
    private static final String JID = "447700900123@s.whatsapp.net";

    /** 2 texts, 2 images (4 MB), 1 video (12 MB) and an image's file row; nothing else. */
    private static StorageUsageDetailActivity start() {
        TestData.insert("INSERT INTO contacts (jid, display_name) VALUES (?, 'Maya Lind')", JID);
        // ?1 binds the same jid to every row. The sizes add up to 4,000,000 bytes of images and
        // 16,000,000 in all, shown as "4.00 MB" and "16.00 MB".
        TestData.insert("INSERT INTO messages (chat_jid, key_id, media_type, media_size) VALUES (?1, 't1', 'text', 0),"
                + " (?1, 't2', 'text', 0), (?1, 'i1', 'image', 1500000), (?1, 'i2', 'image', 2500000),"
                + " (?1, 'v1', 'video', 12000000)", JID);
        // The other chat's image o1 must survive every clear. The file row is tied to i1 by
        // looking up i1's _id.
        TestData.sql("INSERT INTO messages (chat_jid, key_id, media_type) VALUES ('other@s.whatsapp.net', 'o1', 'image')",
                "INSERT INTO media_files (message_id, file_path) SELECT _id, 'i1.jpg' FROM messages WHERE key_id = 'i1'");
        Intent intent = new Intent().putExtra("STORAGE_USAGE_CONTACT_JID", JID)
                .putExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL", MessageStorage.getInstance().loadStats(JID));
        return Robolectric.buildActivity(StorageUsageDetailActivity.class, intent).setup().visible().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(StorageUsageDetailActivity activity, int id) {
        View row = activity.findViewById(id);
        // Title, count and size are joined with "|". Text rows show an empty size, as in "Text
        // messages|2|".
        return text(row, R.id.storage_usage_detail_title) + "|" + text(row, R.id.storage_usage_detail_count) + "|"
                + text(row, R.id.storage_usage_detail_size);
    }

    private static CheckBox box(StorageUsageDetailActivity activity, int rowId) {
        return activity.findViewById(rowId).findViewById(R.id.storage_usage_detail_selector);
    }

    private static String clearText(StorageUsageDetailActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.storage_usage_detail_clear_text);
    }

    /** Clears the checked rows through the dialog's Clear, in the background when asked. */
    private static void confirm(StorageUsageDetailActivity activity, boolean background) {
        // The latest alert dialog is the one Clear opened. Its checkbox picks background or
        // foreground clearing, and idling afterwards runs what the positive button posted.
        activity.findViewById(R.id.storage_usage_detail_clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.clear_chat_background)).setChecked(background);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the background work queued so far, then runs what it posted to the main thread. */
    private static void awaitBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A 5-second limit turns a hang into a failed assertion. The idle afterwards applies what
        // the background work posted to the screen.
        AsyncExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String query(String sql) {
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) rows.append(c.getString(0)).append(' ');
            return rows.toString().trim();
        }
    }

    @Test
    public void showsTheChatAndARowPerCategoryFromTheStats() {
        StorageUsageDetailActivity activity = start();
        View bar = activity.getActionBar().getCustomView();
        assertEquals("Maya Lind", text(bar, R.id.storage_usage_detail_name));
        assertEquals("16.00 MB", text(bar, R.id.storage_usage_detail_all_size));
        assertEquals("Text messages|2|", row(activity, R.id.text_row));
        assertEquals("Photos|2|4.00 MB", row(activity, R.id.image_row));
        assertEquals("Videos|1|12.00 MB", row(activity, R.id.video_row));
        // Categories without messages still get a row, showing 0 and "0 B".
        assertEquals("GIFs|0|0 B", row(activity, R.id.gif_row));
        assertEquals("Stickers|0|0 B", row(activity, R.id.sticker_row));
        assertEquals("Manage messages", text(activity.getWindow().getDecorView(), R.id.storage_usage_detail_manage_text));
    }

    @Test
    public void clearModePicksTheRowsWithMessagesAndBackLeavesIt() {
        StorageUsageDetailActivity activity = start();
        // Entering clear mode checks every row that has messages. GIFs have none, so that row is
        // unchecked and disabled, and the Clear text sums all checked rows: 16.00 MB.
        activity.findViewById(R.id.storage_usage_detail_manage).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.storage_usage_detail_clear).getVisibility());
        assertTrue(box(activity, R.id.image_row).isChecked());
        assertFalse(box(activity, R.id.gif_row).isChecked());
        assertFalse(activity.findViewById(R.id.gif_row).isEnabled());
        assertEquals("Clear messages (16.00 MB)", clearText(activity));

        // Unchecking photos and texts leaves the one video, 12,000,000 bytes. Unchecking the video
        // too leaves nothing picked, so Clear is disabled.
        activity.findViewById(R.id.image_row).performClick();
        activity.findViewById(R.id.text_row).performClick();
        assertEquals("Clear 1 message (12.00 MB)", clearText(activity));
        activity.findViewById(R.id.video_row).performClick();
        assertFalse(activity.findViewById(R.id.storage_usage_detail_clear).isEnabled());

        // In clear mode Back leaves the mode instead of closing the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.storage_usage_detail_manage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.storage_usage_detail_clear).getVisibility());
    }

    @Test
    public void foregroundClearZeroesThePickedRowsAndQueuesTheirActions() throws Exception {
        StorageUsageDetailActivity activity = start();
        activity.findViewById(R.id.storage_usage_detail_manage).performClick();
        // Unchecking texts leaves photos and videos to clear.
        activity.findViewById(R.id.text_row).performClick();
        confirm(activity, false);

        assertEquals("Photos|0|0 B", row(activity, R.id.image_row));
        assertEquals("Videos|0|0 B", row(activity, R.id.video_row));
        assertEquals("Text messages|2|", row(activity, R.id.text_row));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.storage_usage_detail_manage).getVisibility());
        // Result 2 comes with updated stats: the 2 texts remain, with 0 bytes of media. i1, i2 and
        // v1 are deleted and i1's file row goes with them, while o1 stays. The server_cleared
        // rows, image then video, appear only once the background work has run.
        assertEquals(2, shadowOf(activity).getResultCode());
        MessageStorageStats result = (MessageStorageStats) shadowOf(activity).getResultIntent()
                .getSerializableExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL");
        assertEquals(2, result.numberOfMessages);
        assertEquals(0L, result.overallSize);
        assertEquals("t1 t2 o1", query("SELECT key_id FROM messages ORDER BY _id"));
        assertEquals("", query("SELECT file_path FROM media_files"));
        awaitBackground();
        assertEquals(JID + " image " + JID + " video",
                query("SELECT chat_jid || ' ' || media_type FROM server_cleared ORDER BY rowid"));
    }

    @Test
    public void clearingEverythingClosesWithResultOne() {
        StorageUsageDetailActivity activity = start();
        activity.findViewById(R.id.storage_usage_detail_manage).performClick();
        // All rows with messages start checked, so clearing everything gives result 1 with the jid
        // and closes the screen. Only the other chat's o1 is left.
        confirm(activity, false);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(JID, shadowOf(activity).getResultIntent().getStringExtra("STORAGE_USAGE_CONTACT_JID"));
        assertTrue(activity.isFinishing());
        assertEquals("o1", query("SELECT key_id FROM messages"));
    }

    @Test
    public void backgroundClearRecountsBehindAProgressDialog() throws Exception {
        StorageUsageDetailActivity activity = start();
        activity.findViewById(R.id.storage_usage_detail_manage).performClick();
        // Unchecking videos clears texts and photos in the background, behind a progress dialog.
        activity.findViewById(R.id.video_row).performClick();
        confirm(activity, true);
        assertTrue(ShadowProgressDialog.getLatestDialog() instanceof ProgressDialog);

        awaitBackground();
        // Once the work is done the dialog is hidden and the rows are counted again: only v1
        // remains, so the total falls to 12.00 MB.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals("Text messages|0|", row(activity, R.id.text_row));
        assertEquals("Photos|0|0 B", row(activity, R.id.image_row));
        assertEquals("Videos|1|12.00 MB", row(activity, R.id.video_row));
        assertEquals("12.00 MB", text(activity.getActionBar().getCustomView(), R.id.storage_usage_detail_all_size));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("v1 o1", query("SELECT key_id FROM messages ORDER BY _id"));
        assertEquals(View.GONE, activity.findViewById(R.id.storage_usage_detail_progress_bar).getVisibility());
    }

    @Test
    public void aPendingDeletionKeepsManageInItsClearingState() {
        // The pending deletion is set before start() so the screen opens in its clearing state. It
        // is reset in finally because ChatRepository is a shared instance that other tests would
        // otherwise see.
        ChatRepository.getInstance().setPendingDeletion(JidFactory.getInstance().parse(JID), "media_type IN ('image')");
        try {
            StorageUsageDetailActivity activity = start();
            assertEquals("Clearing messages…", text(activity.getWindow().getDecorView(), R.id.storage_usage_detail_manage_text));
            assertFalse(activity.findViewById(R.id.storage_usage_detail_manage).isEnabled());
        } finally {
            ChatRepository.getInstance().setPendingDeletion(JidFactory.getInstance().parse(JID), null);
        }
    }

    @Test
    public void takesStatsUpdatesForThisChatOnly() {
        StorageUsageDetailActivity activity = start();
        MessageStorageStats stats = new MessageStorageStats();
        stats.numberOfGifs = 3;
        stats.mediaGifBytes = 2000000;
        stats.overallSize = 2000000;
        // Stats for the other jid leave this screen unchanged.
        MessageStorage.getInstance().updateStats("other@s.whatsapp.net", stats);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GIFs|0|0 B", row(activity, R.id.gif_row));

        // Stats for this chat replace the shown ones: 3 GIFs at 2,000,000 bytes. Photos read 0
        // because the new stats object has none, and the total comes from overallSize.
        MessageStorage.getInstance().updateStats(JID, stats);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GIFs|3|2.00 MB", row(activity, R.id.gif_row));
        assertEquals("Photos|0|0 B", row(activity, R.id.image_row));
        assertEquals("2.00 MB", text(activity.getActionBar().getCustomView(), R.id.storage_usage_detail_all_size));
    }
}
