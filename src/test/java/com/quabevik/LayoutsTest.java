/*
 * Robolectric tests of two custom layouts, drawn with native graphics. AnimatingArrowsLayout must
 * keep its animatorSet looping while it is attached, stop it on detach, and loop again on
 * reattach. AutoOrientationLinearLayout must switch to vertical when its children do not fit side
 * by side. Both tests move the main looper's clock forward, so timing comes from the test and not
 * from real time.
 */
package com.quabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void arrowsRestartWhenTheSetEndsStopOnDetachAndLoopAgainOnReattach() {
        // Frames come with the clock, so the animation ends only as time passes.
        ShadowChoreographer.setPaused(true);
        AnimatingArrowsLayout arrows = new AnimatingArrowsLayout(activity);
        for (int i = 0; i < 4; i++) arrows.addView(new View(activity));
        // onFinishInflate is called by hand because the layout is built in code, so no inflater
        // calls it. The four child views are added first.
        arrows.onFinishInflate();
        // A one-element array lets the anonymous listener increase a count that the test can read.
        int[] ends = new int[1];
        arrows.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });
        activity.setContentView(arrows);
        // Ten steps of 500 ms move the clock 5 s. At least two ends, with the set still started,
        // show that it restarted after each end.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ends[0] >= 2);
        assertTrue(arrows.animatorSet.isStarted());

        // Replacing the content view detaches the arrows. Even after 5 s more, the set is no
        // longer started.
        activity.setContentView(new View(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(arrows.animatorSet.isStarted());

        // Attached again, as on a tab switch, the set loops as before.
        activity.setContentView(arrows);
        // The count is taken before reattaching, so the check counts only the ends that happen
        // after it.
        int before = ends[0];
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ends[0] >= before + 2);
        assertTrue(arrows.animatorSet.isStarted());
    }

    @Test
    public void orientationFollowsWhetherTheChildrenFit() {
        AutoOrientationLinearLayout layout = new AutoOrientationLinearLayout(activity);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        layout.addView(first);
        layout.addView(second);
        // These two long texts cannot fit side by side, so after a layout pass the orientation is
        // vertical. "Yes" and "No" do fit, so it turns horizontal.
        first.setText("A label far too long to stand beside another one on a phone");
        second.setText("and a second label that is just as long as the first one");
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());

        first.setText("Yes");
        second.setText("No");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LinearLayout.HORIZONTAL, layout.getOrientation());
    }
}
