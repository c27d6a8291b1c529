/*
 * Binds one message into a page view and times it with the inner Player. The Player is also the
 * progress bar's provider and the runnable posted to the main looper for when the content's
 * duration runs out. Playback begins only while the page is active and not already running.
 * Touches pause on press, and on release either resume or ask the handler to move; when the timer
 * fires, the page pauses itself and calls handler.next.
 */
package com.quabevik.statusplayback.content;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quabevik.statusplayback.BaseStatusPlaybackFragment;
import com.quabevik.statusplayback.StatusPageFactory;
import com.quabevik.statusplayback.StatusPlaybackProgressView;
import com.whatsapp.protocol.Message;

/**
 * One status on screen: its content, played for the content's time, then on to the next. A tap
 * moves on (back on the left third); holding it pauses.
 */
public abstract class StatusContentPage {
    public final View rootView;
    public final StatusPageFactory.Controller controller;
    public final Player player = new Player();
    /** The page is to play as soon as it may: set when it starts or pauses with the fragment. */
    public boolean resumePending;
    private final Message message;
    private final StatusPlaybackProgressView progressView;
    private final BaseStatusPlaybackFragment.BasePageHandler handler;
    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * This is the gate for Player.start: an inactive page never plays, and setActive(true) on its
     * own does not start it.
     */
    private boolean active;
    private boolean shown;
    private boolean detailsShown;

    StatusContentPage(StatusPageFactory factory, View rootView, StatusPlaybackProgressView progressView, Message message,
            BaseStatusPlaybackFragment.BasePageHandler handler) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.message = message;
        this.handler = handler;
        // Built once here, but bound only in initialize, which must run before any playback call.
        controller = factory.createController(rootView, message);
    }

    public void initialize() {
        controller.bind(message);
        rootView.setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pausing on press also cancels the pending move-on timer, so the page cannot
                // advance while it is held.
                player.pause();
                handler.setHeld(true);
                break;
            case MotionEvent.ACTION_UP:
                handler.setHeld(false);
                // The tap that closes the details only resumes playback and never navigates.
                if (detailsShown) {
                    detailsShown = false;
                    player.start();
                } else if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    player.start(); // a hold, not a tap: play on
                } else if (!(event.getX() < view.getWidth() / 3f ? handler.previous() : handler.next())) {
                    player.start(); // nothing moved
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.setHeld(false);
                player.start();
                break;
            default:
                break;
        }
        return true;
    }

    /** Shows the page from seekProgress ms on, and plays it once the page may. */
    public void start(int seekProgress) {
        shown = true;
        // Seeding elapsed makes the first timer wait only for the remaining time: a seekProgress
        // of 2000 on a 5000 ms page fires after 3000 ms.
        player.elapsed = seekProgress;
        progressView.setProgressProvider(player);
        // This stays true only when Player.start returns early, which happens for an inactive page
        // or one already running.
        resumePending = true;
        player.start();
        handler.onPageShown();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        if (shown && !detailsShown) {
            player.start();
        }
    }

    /** The fragment pauses: a playing page resumes with it. */
    public void onPause() {
        if (player.isPlaying()) {
            player.pause();
            resumePending = true;
        }
    }

    /** Back to the start, stopped. */
    public void reset(int direction) {
        // Pausing first removes the pending move-on callback, so a page that has been reset cannot
        // advance the list later.
        player.pause();
        player.elapsed = 0;
        shown = false;
        resumePending = false;
        controller.stop();
    }

    public void onEvicted(int pageCount) {
        reset(0);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Open details hold the page until the next tap. */
    public boolean isBlocking() {
        return detailsShown;
    }

    public void showDetails() {
        detailsShown = true;
        player.pause();
    }

    public void setInsets(Rect insets) {
        rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    /** The page's clock: how long it has played, and the move on when its time is up. */
    public final class Player implements StatusPlaybackProgressView.ProgressProvider, Runnable {
        long elapsed;
        private long startedAt = -1;

        public void start() {
            // A second call while running neither restarts the content nor posts a second timer.
            if (!active || startedAt >= 0) {
                return;
            }
            resumePending = false;
            startedAt = SystemClock.uptimeMillis();
            controller.play();
            // Waits only for the time that remains. A page already past its end fires at once,
            // because the delay is clamped at 0.
            ui.postDelayed(this, Math.max(0, controller.duration() - elapsed));
        }

        void pause() {
            if (startedAt >= 0) {
                // Adds the played time across pauses and drops the timer, so the next start
                // schedules only what is left.
                elapsed += SystemClock.uptimeMillis() - startedAt;
                startedAt = -1;
                ui.removeCallbacks(this);
                controller.pause();
            }
        }

        boolean isPlaying() {
            return startedAt >= 0;
        }

        @Override
        public float getProgress() {
            long played = elapsed + (startedAt >= 0 ? SystemClock.uptimeMillis() - startedAt : 0);
            // Capped at 1, so a late timer never overfills the segment: 5200 ms played of 5000
            // gives 1.
            return Math.min(1f, played / (float) controller.duration());
        }

        @Override
        public void run() {
            // Pausing first records the full played time and stops the content before the handler
            // moves to another page.
            pause();
            handler.next();
        }
    }
}
