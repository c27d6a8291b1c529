/*
 * Robolectric tests of HelpClickListener. Each test builds an AllSettings activity, clicks with a
 * mode, and checks the next Intent the activity started. Mode 0 must give a fixed action and page
 * address with no extras, and mode 3 must give an action, a type and one string extra.
 */
package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quabevik.youbasha.ui.YoSettings.AllSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpClickListenerTest {
    private static Intent click(int mode) {
        // Each call builds a new activity, so intents from an earlier click are never seen.
        AllSettings settings = Robolectric.setupActivity(AllSettings.class);
        // A null View is passed, so the listener's outcome is read only from the activity's
        // started intents.
        new HelpClickListener(settings, mode).onClick(null);
        // Returns null when nothing was started, and the asserts below then fail with
        // NullPointerException.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void modeZeroOpensTheFixedPage() {
        Intent intent = click(0);
        // The hidden strings stay hidden: the stand-in hands back their ids.
        assertEquals("-31025804312616", intent.getAction());
        assertEquals("https://blog.example/page.html?m=1", intent.getDataString());
        // Mode 0 must carry no extras at all, not even an empty bundle.
        assertNull(intent.getExtras());
    }

    @Test
    public void otherModesSendTheBuiltText() {
        Intent intent = click(3);
        assertEquals("-29410896609320", intent.getAction());
        assertEquals("-30175400788008", intent.getType());
        assertEquals("-29638529876008YUhSMGNITTZMeTlpYVhRdWJIa3ZNMWhwU0RSb1JBPT0=",
                intent.getStringExtra("-29526860726312"));
    }
}
