/*
 * Base class for a fragment that plays a contact's statuses: subclasses implement the playback
 * controls, and the base ties their activation to the fragment lifecycle. onResume reads the host
 * activity's playback state and turns the pages on, and onPause turns them off, keeping
 * pagesActive in step with the abstract setPagesActive call. The nested page handler routes next
 * and previous through the subclass's tap and back hooks and hides the bars while the page is
 * held. The nested menu helper rebuilds its popup's items before every show.
 */
package com.quabevik.statusplayback;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.whatsapp.util.Log;

/** The base of a fragment that plays one contact's statuses in its host. */
public abstract class BaseStatusPlaybackFragment extends Fragment {
    /** True while this fragment is resumed: only then do its pages play. */
    public boolean pagesActive;
    /** Whether the host was playing when this fragment last resumed. */
    public boolean playbackActive;
    public AudioVolumeView volumeView;

    public abstract String getStatusJidString();

    public abstract boolean isCurrentPlaying();

    public abstract void pauseCurrentPage();

    public abstract void resumeCurrentPage();

    public abstract boolean isBlockingUi();

    public abstract void setPagesActive(boolean active);

    public abstract void seekCurrentPage(int direction);

    public abstract void onSeekProgress(int seekRequestProgress, int seekRequestAbsProgress);

    public abstract void restartAt(int seekRequestProgress);

    public abstract void setWindowInsets(Rect rect);

    public abstract void onVisibilityChanged(boolean visible);

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement StatusPlaybackCallback, or the cast throws; a detached
        // fragment gets a null host, and playbackActive becomes false.
        StatusPlaybackFragment.StatusPlaybackCallback host = (StatusPlaybackFragment.StatusPlaybackCallback) getActivity();
        playbackActive = host != null && host.isPlaybackActive();
        // The field is set before setPagesActive runs, so the subclass already sees pagesActive as
        // true inside that call.
        pagesActive = true;
        setPagesActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, mirroring onResume, so the pages stop whenever the fragment
        // leaves the foreground.
        pagesActive = false;
        setPagesActive(false);
    }

    /** Moves from a page: taps and the end of its time go forward, a tap on its left third back. */
    public abstract static class BasePageHandler {
        private final View progressView;
        private final View titleBar;

        protected BasePageHandler(View progressView, View titleBar) {
            this.progressView = progressView;
            this.titleBar = titleBar;
        }

        protected abstract String describePage();

        protected abstract boolean onPageTap(int direction, int seekRequestProgress);

        protected abstract boolean onPageBack(int direction, int seekRequestProgress);

        protected abstract StatusPlaybackFragment.StatusPlaybackCallback getCallbacks();

        public abstract void onPageShown();

        /** False when nothing moved. */
        public final boolean next() {
            Log.i("statusplaybackfragment/next " + describePage());
            // The page description is logged first, then onPageTap runs with zero direction and
            // zero progress, and its result is passed straight back.
            return onPageTap(0, 0);
        }

        public final boolean previous() {
            Log.i("statusplaybackfragment/previous " + describePage());
            return onPageBack(0, 0);
        }

        /** While a finger holds the page, the bars above it hide. */
        public final void setHeld(boolean held) {
            // INVISIBLE rather than GONE keeps the bars' space, so the page layout does not shift
            // while it is held.
            progressView.setVisibility(held ? View.INVISIBLE : View.VISIBLE);
            titleBar.setVisibility(held ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** An overflow menu that is built anew each time its button is clicked. */
    public abstract static class BaseMenuHelper implements View.OnClickListener, android.widget.PopupMenu.OnMenuItemClickListener {
        protected final PopupMenu popupMenu;

        protected BaseMenuHelper(PopupMenu overflowMenu, View anchorView) {
            popupMenu = overflowMenu;
            // The helper registers itself as the item listener, so setting another listener on
            // popupMenu afterwards would bypass onMenuItemSelected.
            popupMenu.setOnMenuItemClickListener(this);
        }

        protected abstract void buildMenu();

        protected abstract boolean onMenuItemSelected(MenuItem item);

        @Override
        public final void onClick(View v) {
            // Clearing first means buildMenu starts from an empty menu each time, so the items
            // reflect the current state and never pile up across clicks.
            popupMenu.getMenu().clear();
            buildMenu();
            popupMenu.show();
        }

        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            return onMenuItemSelected(item);
        }
    }
}
