/*
 * Robolectric tests for the status playback fragment. They seed statuses through TestData or the
 * /start/status.sql resource, open playback for one jid and drive it by taps, looper time, the
 * popup menu and message-listener callbacks. start waits until the fragment has picked a position.
 * idle runs the database thread's looper before the main looper, so results posted from the first
 * to the second arrive in one call. Positions are zero-based, while the seeded status ids start at
 * 1, so position p shows id p + 1.
 */
package com.quabevik.statusplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.quabevik.MuteManager;
import com.quabevik.R;
import com.quabevik.TestData;
import com.quabevik.core.locale.AppLocale;
import com.quabevik.data.AppDatabase;
import com.quabevik.data.DatabaseThread;
import com.quabevik.data.MessageListeners;
import com.quabevik.data.StatusStore;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;
import com.quabevik.statusplayback.content.StatusContentPage;
import com.whatsapp.protocol.Message;
import com.whatsapp.protocol.message.MediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.util.Collections;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class StatusPlaybackTest {
    private static final String ADA = "447700900123@s.whatsapp.net";
    /**
     * The parsed form of ADA, used for StatusStore and MuteManager lookups. The string form goes
     * into SQL and intents.
     */
    private final Jid ada = JidFactory.getInstance().parse(ADA);

    /** Ada: three text statuses (ids 1 to 3), the first one seen. */
    private static void loadAda() {
        InputStream in = StatusPlaybackTest.class.getResourceAsStream("/start/status.sql");
        // The \A delimiter matches only at the start of input, so next() returns the whole file.
        // The file is then split at each semicolon and the whitespace after it, and TestData.sql
        // skips the empty piece left at the end.
        TestData.sql(new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim().split(";\\s*"));
    }

    /**
     * unseen_only is set, so playback begins at the first unseen status. position stays negative
     * until one is chosen, so the loop polls every 2 ms for up to 10 s. The last idle runs what
     * positioning posted, so the page is bound before the caller reads it.
     */
    private static StatusPlaybackFragment start(String jid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusPlaybackActivity.class)
                .putExtra("jid", jid).putExtra("unseen_only", true);
        StatusPlaybackFragment fragment = Robolectric.buildActivity(StatusPlaybackActivity.class, intent).setup().get().fragment;
        long deadline = System.currentTimeMillis() + 10_000;
        while (fragment.position < 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(2);
            idle();
        }
        assertTrue("playback did not position on a status within 10 s", fragment.position >= 0);
        idle();
        return fragment;
    }

    /**
     * Work the main thread posts back to the database thread waits for the next call.
     */
    private static void idle() {
        shadowOf(DatabaseThread.INSTANCE.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down and an up 50 ms apart at one point make a tap. x = 1 hits the left edge (back) and
     * width − 1 the right edge (forward), which relies on the page already having its laid-out
     * width.
     */
    private static void tap(StatusPlaybackFragment fragment, boolean back) {
        View page = fragment.currentPage().rootView;
        float x = back ? 1 : page.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    private static String text(StatusPlaybackFragment fragment, int id) {
        // status_text is on the current page's view. Other ids, such as name and date, are on the
        // fragment's own view.
        View root = id == R.id.status_text ? fragment.currentPage().rootView : fragment.getView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String column(String sql, String... args) {
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            // Joins the first column of every row with single spaces: rows S2 and S3 give "S2 S3",
            // and no rows give an empty string.
            StringBuilder values = new StringBuilder();
            while (c.moveToNext()) values.append(c.getString(0)).append(' ');
            return values.toString().trim();
        }
    }

    @Test
    public void startsAtTheFirstUnseenAndTapsMoveOnOrPastTheEnds() throws Exception {
        loadAda();
        // The first status is already seen, so playback opens at position 1, id 2.
        StatusPlaybackFragment fragment = start(ADA);
        assertEquals(1, fragment.position);
        assertEquals("Second status", text(fragment, R.id.status_text));
        assertEquals("Ada", text(fragment, R.id.name));
        tap(fragment, false);
        assertEquals(2, fragment.position);
        assertEquals("Third status", text(fragment, R.id.status_text));
        tap(fragment, true);
        tap(fragment, true);
        assertEquals(0, fragment.position);
        assertFalse(fragment.getActivity().isFinishing());
        // Back from position 0 keeps position 0 and finishes the activity instead.
        tap(fragment, true);
        assertEquals(0, fragment.position);
        assertTrue(fragment.getActivity().isFinishing());

        // all three are seen now: playback starts at the default 0; past the last end closes
        fragment = start(ADA);
        assertEquals(0, fragment.position);
        tap(fragment, false);
        tap(fragment, false);
        assertFalse(fragment.getActivity().isFinishing());
        // Forward from the last position, 2, also finishes.
        tap(fragment, false);
        assertEquals(2, fragment.position);
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void aPageMovesOnWhenItsTimeIsUp() throws Exception {
        loadAda();
        StatusPlaybackFragment fragment = start(ADA);
        // Five seconds of main-looper time move the page on once, from position 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(2, fragment.position);
    }

    @Test
    public void showingMarksSeenAndSendsTheReceiptUnlessStatusViewsAreHidden() throws Exception {
        loadAda();
        StatusPlaybackFragment fragment = start(ADA);
        // Showing position 1 records id 2 as last seen and writes receipt S2 for ADA.
        assertEquals(2, StatusStore.getInstance().getStatus(ada).lastSeenId);
        assertEquals("S2", column("SELECT key_id FROM server_receipts WHERE sender_jid = ?", ADA));

        // With hide_status_view set, id 3 is still marked seen but no receipt is added: the query
        // without WHERE still returns only S2.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hide_status_view", true).commit();
        tap(fragment, false);
        assertEquals(3, StatusStore.getInstance().getStatus(ada).lastSeenId);
        assertEquals("S2", column("SELECT key_id FROM server_receipts"));
    }

    /**
     * The menu must hold exactly one item with the given title. Its listener is fired through the
     * shadow, and the dialog's message is checked as the title followed by a fixed question. The
     * last idle applies the confirmed change.
     */
    private void chooseAndConfirm(StatusPlaybackFragment fragment, String title) {
        fragment.getView().findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, popup.getMenu().size());
        MenuItem item = popup.getMenu().getItem(0);
        assertEquals(title, item.getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        // the dialog's fragment is not added yet: the flag the menu sets blocks the UI meanwhile
        assertTrue(fragment.isBlockingUi());
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title + " status updates from Ada?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theMenuMutesAndUnmutesAfterConfirming() throws Exception {
        loadAda();
        StatusPlaybackFragment fragment = start(ADA);
        assertFalse(MuteManager.getInstance().isStatusMuted(ada));
        // The single item toggles: Mute while unmuted, Unmute after muting.
        chooseAndConfirm(fragment, "Mute");
        assertTrue(MuteManager.getInstance().isStatusMuted(ada));
        chooseAndConfirm(fragment, "Unmute");
        assertFalse(MuteManager.getInstance().isStatusMuted(ada));
    }

    @Test
    public void ownStatusesShowTheirDateLineFailedUploadsAndDeletions() throws Exception {
        // This time is stored on the third own status, and page 2's date line must show it
        // formatted.
        long sent = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("my_jid", "447700900999@s.whatsapp.net").commit();
        // start opens the statuses row status_me, and the three from-me messages in
        // status@broadcast become pages 0 to 2.
        TestData.sql("INSERT INTO statuses (jid) VALUES ('status_me')",
                "INSERT INTO messages (_id, chat_jid, key_id, from_me, media_type, status) VALUES"
                        + " (1, 'status@broadcast', 'M1', 1, 'image', 0), (2, 'status@broadcast', 'M2', 1, 'text', 0)");
        TestData.insert("INSERT INTO messages (_id, chat_jid, key_id, from_me, media_type, status, timestamp) VALUES"
                + " (3, 'status@broadcast', 'M3', 1, 'text', 5, ?)", sent);
        // Message 1 is an image with transferred 0, which makes page 0 a failed upload.
        TestData.sql("INSERT INTO media_files (message_id, transferred) VALUES (1, 0)");
        StatusPlaybackFragment fragment = start("status_me");
        assertEquals(0, fragment.position);
        assertEquals("My status", text(fragment, R.id.name));
        assertEquals("Couldn't send", text(fragment, R.id.date));
        // failed holds page indices, so page 0 must be the only failed one.
        assertEquals(Collections.singleton(0), fragment.progressView.failed.stream().boxed().collect(java.util.stream.Collectors.toSet()));

        // the upload starts again
        ((MediaMessage) fragment.messages.get(0)).mediaData.transferring = true;
        // No idle runs here, so the fragment must handle this callback at once for the next
        // asserts to see the change.
        MessageListeners.INSTANCE.onMessageUpdated(fragment.messages.get(0), 0);
        assertTrue(fragment.progressView.failed.isEmpty());
        assertEquals("Sending…", text(fragment, R.id.date));

        // Page 1 is message 2, with status 0 like message 1, and also shows Sending…. Page 2 is
        // message 3, with status 5, and shows its time.
        tap(fragment, false);
        assertEquals("Sending…", text(fragment, R.id.date));
        tap(fragment, false);
        assertEquals(StatusUtils.formatTime(AppLocale.getInstance(), sent), text(fragment, R.id.date));

        // deleting a status before the shown one keeps the shown one, one place earlier
        StatusContentPage shown = fragment.currentPage();
        // Only the key is set: status@broadcast, from me, M1.
        Message first = new Message(new Message.Key(JidFactory.getInstance().parse("status@broadcast"), true, "M1"));
        MessageListeners.INSTANCE.onMessagesDeleted(Collections.singletonList(first), Collections.emptyMap());
        idle();
        assertEquals(2, fragment.messages.size());
        // The shown page was at position 2. Removing page 0 moves it to position 1 as the same
        // page object, and progressView.count drops to 2.
        assertEquals(1, fragment.position);
        assertSame(shown, fragment.currentPage());
        assertEquals(2, fragment.progressView.count);
    }
}
