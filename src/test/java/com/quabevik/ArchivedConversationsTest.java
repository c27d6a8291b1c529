/*
 * Robolectric tests of ArchivedConversationsActivity, fed by rows written into the app database
 * through TestData. Each test seeds contacts and chats with chat(), builds the activity with
 * start(), then checks the list, the title, whether the activity is finishing, or its menu
 * handling. Rows must be written before start(), because the activity reads them while it starts
 * up. The resume test rewrites a row between start and resume to show that the activity reads the
 * rows again.
 */
package com.quabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ArchivedConversationsTest {
    /**
     * INSERT OR REPLACE lets a second call for the same jid overwrite the row instead of failing,
     * which is how a test later unarchives a chat. The boolean is stored as 1 or 0.
     */
    private static void chat(String jid, String name, boolean archived) {
        TestData.insert("INSERT OR REPLACE INTO contacts (jid, display_name) VALUES (?, ?)", jid, name);
        TestData.insert("INSERT OR REPLACE INTO chats (jid, archived) VALUES (?, ?)", jid, archived ? 1 : 0);
    }

    private static ActivityController<ArchivedConversationsActivity> start() {
        // setup() runs the whole start-up, through resume, so the list is filled by the time this
        // returns.
        return Robolectric.buildActivity(ArchivedConversationsActivity.class).setup();
    }

    private static ListView list(ArchivedConversationsActivity activity) {
        return activity.findViewById(android.R.id.list);
    }

    @Test
    public void listsTheArchivedChatsFromTheDatabase() {
        chat("111@s.whatsapp.net", "Ann", true);
        chat("222@s.whatsapp.net", "Bob", false);
        chat("333@s.whatsapp.net", "Cy", true);
        ArchivedConversationsActivity activity = start().get();
        assertEquals("Archived chats", activity.getTitle().toString());
        ListView list = list(activity);
        // A ListView makes child rows only for the height it has been given, so it is measured and
        // laid out at 480x800 before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Bob is not archived, so only Ann and Cy appear, in that order.
        assertEquals(2, list.getChildCount());
        assertEquals("Ann", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Cy", ((TextView) list.getChildAt(1)).getText().toString());
        // When rows exist, both the empty view and the placeholder stay hidden, and the list has
        // no header.
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());
        assertEquals(0, list.getHeaderViewsCount());
    }

    @Test
    public void closesOnResumeWhenNoArchivedChatRemains() {
        chat("111@s.whatsapp.net", "Ann", true);
        ActivityController<ArchivedConversationsActivity> controller = start();
        assertFalse(controller.get().isFinishing());
        // Ann is the only archived chat, and this unarchives her after start. Pause and resume
        // then make the activity find no archived chat and finish.
        chat("111@s.whatsapp.net", "Ann", false);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void keepsOneFragmentAndTheScrollAfterRecreation() {
        // i runs from 10 to 39, so there are 30 archived chats, enough that position 12 is a real
        // scroll.
        for (int i = 10; i < 40; i++) {
            chat(i + "@s.whatsapp.net", "Name " + i, true);
        }
        ActivityController<ArchivedConversationsActivity> controller = start().visible();
        list(controller.get()).setSelection(12);
        // Idling lets the selection take effect before recreate() saves the state.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate().visible();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = controller.get().findViewById(R.id.container);
        // Exactly one child in the container shows that the restored fragment was not added a
        // second time, and the adapter still holds all 30 chats.
        assertEquals(1, container.getChildCount());
        assertEquals(30, list(controller.get()).getAdapter().getCount());
        assertEquals(12, list(controller.get()).getFirstVisiblePosition());
    }

    @Test
    public void upArrowClosesTheScreen() {
        chat("111@s.whatsapp.net", "Ann", true);
        ArchivedConversationsActivity activity = start().get();
        // An unknown item id returns false and leaves the screen open. Only android.R.id.home
        // returns true and finishes.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
