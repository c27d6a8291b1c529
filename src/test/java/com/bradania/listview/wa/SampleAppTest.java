/*
 * Robolectric tests of MainActivity and ListViewPreference that run each screen with the static
 * boolean adrt$enabled set off and then on, using reflection. Both settings must give the same
 * results: a list of 19 rows, and a preference screen with one entry whose back press kills the
 * process. Each check resets the flag to false in finally, so a failing assert cannot carry the
 * flag into later tests.
 */
package com.bradania.listview.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SampleAppTest {
    private static void setDebug(Class<?> type, boolean on) throws Exception {
        // getDeclaredField finds only a field declared on that class itself, and throws
        // NoSuchFieldException if the field is missing.
        Field field = type.getDeclaredField("adrt$enabled");
        field.setAccessible(true);
        // The instance argument is null because the field is static.
        field.setBoolean(null, on);
    }

    private static void assertRows(boolean debug) throws Exception {
        setDebug(MainActivity.class, debug);
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Reads the adapter directly, so the rows are checked without laying out the list.
            ListAdapter adapter = activity.mainListView.getAdapter();
            assertEquals(19, adapter.getCount());
            assertEquals("Mercury", adapter.getItem(0));
            // Index 18 is the last of the 19 rows.
            assertEquals("Eris", adapter.getItem(18));
        } finally {
            setDebug(MainActivity.class, false);
        }
    }

    @Test
    public void mainActivityShowsNineteenRows() throws Exception {
        assertRows(false);
    }

    @Test
    public void debugCopyShowsTheSameRows() throws Exception {
        assertRows(true);
    }

    @Test
    public void preferencesComeFromTheXmlFoundByNameAndBackEndsTheProcess() throws Exception {
        // One loop covers both settings, so each pass repeats the same checks.
        for (boolean debug : new boolean[] {false, true}) {
            setDebug(ListViewPreference.class, debug);
            try {
                PreferenceActivity activity = Robolectric.setupActivity(ListViewPreference.class);
                assertEquals(1, activity.getPreferenceScreen().getPreferenceCount());
                assertEquals("show_list", activity.getPreferenceScreen().getPreference(0).getKey());
                activity.onBackPressed();
                // The shadow records the kill instead of ending the test run, so the assert can
                // inspect it.
                assertTrue(ShadowProcess.wasKilled(Process.myPid()));
                // Clears the record so that the next pass must cause its own kill.
                ShadowProcess.clearKilledProcesses();
            } finally {
                setDebug(ListViewPreference.class, false);
            }
        }
    }
}
