/*
 * Robolectric tests of AddGroupParticipantsSelector. Setup adds three registered contacts, blocks
 * Bob, and makes Ann a member of GROUP. start opens the screen for a gid and lays the list out at
 * 480 by 1600 so a row view exists for each contact. The tests check that members are disabled,
 * that unblocking goes through the server, that selection stops at the free places, that done
 * returns the picked jids, and that an unparseable gid leaves the whole limit.
 */
package com.quabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quabevik.server.MessagingServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddGroupParticipantsSelectorTest {
    private static final String GROUP = "120363000000000001@g.us";
    private static final String ANN = "15550000001@s.whatsapp.net";
    private static final String BOB = "15550000002@s.whatsapp.net";
    private static final String CAT = "15550000003@s.whatsapp.net";
    private static final String DAN = "15550000004@s.whatsapp.net";

    private AddGroupParticipantsSelector activity;
    private ListView list;

    @Before
    public void setUp() {
        TestData.sql(
                "INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('" + ANN + "', '15550000001', 'Ann', 1)",
                "INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('" + BOB + "', '15550000002', 'Bob', 1)",
                "INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('" + CAT + "', '15550000003', 'Cat', 1)",
                "INSERT INTO blocked (jid) VALUES ('" + BOB + "')",
                "INSERT INTO group_participants (group_jid, member_jid) VALUES ('" + GROUP + "', '" + ANN + "')");
    }

    private void start(String gid) {
        Intent intent = new Intent().putExtra("gid", gid);
        // buildActivity with setup runs the screen through creation and resume before the list is
        // read.
        activity = Robolectric.buildActivity(AddGroupParticipantsSelector.class, intent).setup().get();
        list = activity.findViewById(R.id.list);
        // Measuring and laying out the list creates its row views; without this step getChildAt
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The row of the contact in the sorted list: Ann, Bob, Cat. */
    private ContactListActivity.ViewHolder row(int position) {
        // The child index matches the adapter position only because the list is at the top and
        // every row fits in 1600 pixels.
        return (ContactListActivity.ViewHolder) list.getChildAt(position).getTag();
    }

    private void tap(int position) {
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs the work posted by the click, then lays the list out again so the rows show their
        // new state.
        ShadowLooper.idleMainLooper();
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void membersAreDisabledAndCannotBePicked() {
        start(GROUP);
        ContactListActivity.ViewHolder ann = row(0);
        assertEquals("Already in group", ann.statusView.getText().toString());
        assertFalse(ann.rowView.isEnabled());
        assertEquals(activity.getColor(R.color.list_item_disabled), ann.nameView.getCurrentTextColor());
        ContactListActivity.ViewHolder cat = row(2);
        assertTrue(cat.rowView.isEnabled());
        // A contact who is not a member and not blocked shows no status line.
        assertEquals(View.GONE, cat.statusView.getVisibility());
        assertEquals(activity.getColor(R.color.list_item_title), cat.nameView.getCurrentTextColor());

        tap(0);
        // Tapping a member does not check it.
        assertFalse(row(0).checkView.isChecked());
        assertTrue(activity.getSelectedContacts().isEmpty());
        // The existing member takes one place, so one place fewer than the group limit can be
        // picked.
        assertEquals(GroupLimits.MAX_PARTICIPANTS - 1, activity.getMaxSelectable());
    }

    @Test
    public void blockedContactIsOfferedUnblockThroughTheServer() {
        start(GROUP);
        ContactListActivity.ViewHolder bob = row(1);
        assertEquals("Tap to unblock", bob.statusView.getText().toString());
        assertFalse(bob.rowView.isEnabled());

        // While the server can't be reached the contact stays blocked.
        MessagingServer.getInstance().setConnected(false);
        tap(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unblock Bob to add them to the group.", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("Contact blocked", Shadows.shadowOf(dialog).getTitle().toString());
        // Confirming while disconnected leaves Bob blocked and selects no one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.blockList.isBlocked(activity.blockList.jidFactory.parse(BOB)));
        assertTrue(activity.getSelectedContacts().isEmpty());

        MessagingServer.getInstance().setConnected(true);
        tap(1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Lays out again after idling so Bob's row is rebuilt as unblocked.
        list.layout(0, 0, 480, 1600);
        assertFalse(activity.blockList.isBlocked(activity.blockList.jidFactory.parse(BOB)));
        assertTrue(row(1).rowView.isEnabled());
        assertEquals(View.GONE, row(1).statusView.getVisibility());

        // Once Bob is enabled, a tap selects him.
        tap(1);
        assertTrue(row(1).checkView.isChecked());
        assertEquals(Arrays.asList(BOB), activity.getSelectedContacts());
    }

    @Test
    public void selectionStopsAtTheFreePlaces() {
        // Ann and all but two other places are taken; Bob is unblocked and Dan added, so three could be picked.
        TestData.sql("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < "
                + (GroupLimits.MAX_PARTICIPANTS - 3) + ") INSERT INTO group_participants (group_jid, member_jid)"
                + " SELECT '" + GROUP + "', i || '@s.whatsapp.net' FROM n",
                "DELETE FROM blocked",
                "INSERT INTO contacts (jid, number, phonebook_name, is_registered) VALUES ('" + DAN + "', '15550000004', 'Dan', 1)");
        start(GROUP);
        tap(1);
        tap(2);
        // With rows Ann, Bob, Cat and Dan at positions 0 to 3, the taps pick Bob and Cat, and then
        // Dan is refused with a toast.
        tap(3);
        assertEquals("You can add only 2 more participants.", ShadowToast.getTextOfLatestToast());
        assertFalse(row(3).checkView.isChecked());
        assertEquals(Arrays.asList(BOB, CAT), activity.getSelectedContacts());
        // Untapping Bob frees a place, so Dan can then be picked; the selection keeps the order in
        // which contacts were picked.
        tap(1);
        tap(3);
        assertEquals(Arrays.asList(CAT, DAN), activity.getSelectedContacts());
    }

    @Test
    public void doneReturnsThePickedJids() {
        start(GROUP);
        tap(2);
        // Done must finish the screen and return the picked jids.
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The "contacts" extra is an ArrayList of jid strings.
        assertEquals(new ArrayList<>(Arrays.asList(CAT)), result.getStringArrayListExtra("contacts"));
    }

    @Test
    public void gidThatParsesToNothingLeavesTheWholeLimit() {
        // An unparseable gid finds no members, so the whole limit remains, Ann's row is enabled,
        // and Ann can be picked.
        start("not a jid");
        assertEquals(GroupLimits.MAX_PARTICIPANTS, activity.getMaxSelectable());
        assertTrue(row(0).rowView.isEnabled());
        tap(0);
        assertEquals(Arrays.asList(ANN), activity.getSelectedContacts());
    }
}
