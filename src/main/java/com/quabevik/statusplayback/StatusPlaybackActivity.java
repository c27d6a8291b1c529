/*
 * Hosts a single StatusPlaybackFragment over the whole content area and acts as its callback. On
 * first creation it chooses a single-message fragment when the extras carry a message key, and an
 * unseen-from fragment otherwise. After recreation it looks up the fragment already in place
 * instead. Window insets are passed to the fragment, and any navigation or close request simply
 * ends the activity, because this host has only one page.
 */
package com.quabevik.statusplayback;

import android.graphics.Rect;
import android.os.Bundle;

import com.quabevik.DialogToastActivity;
import com.quabevik.jid.JidFactory;
import com.quabevik.jid.StatusJid;
import com.quabevik.sticker.Sticker;
import com.whatsapp.protocol.Message;
import com.whatsapp.util.KeyBundleUtil;

/**
 * Plays the statuses of the contact in the "jid" extra: from the first unseen one with
 * "unseen_only", or the one message whose key the extras hold (KeyBundleUtil; "show_details"
 * opens its details). Closes when the fragment asks to move past either end, or to close.
 */
public class StatusPlaybackActivity extends DialogToastActivity implements StatusPlaybackFragment.StatusPlaybackCallback {
    StatusPlaybackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Missing extras become an empty bundle, so the string and boolean lookups below yield
            // null and false instead of failing.
            Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            String jid = extras.getString("jid");
            Message.Key key = KeyBundleUtil.getKey(JidFactory.getInstance(), extras);
            fragment = key != null ? StatusPlaybackFragment.newInstance(jid, key, extras.getBoolean("show_details"))
                    : StatusPlaybackFragment.newUnseenInstance(jid, extras.getBoolean("unseen_only"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        } else {
            // The fragment manager restores the fragment itself on recreation, so only the
            // reference is fetched here.
            fragment = (StatusPlaybackFragment) getFragmentManager().findFragmentById(android.R.id.content);
        }
        findViewById(android.R.id.content).setOnApplyWindowInsetsListener((view, insets) -> {
            // Insets can arrive before the fragment's view exists; those insets are skipped.
            if (fragment.getView() != null) {
                fragment.setWindowInsets(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
            }
            return insets;
        });
    }

    @Override
    public void onMessagesLoaded(StatusJid jid, int count) {
        // Once the messages load, playback starts from the first one whatever the count.
        fragment.restartAt(0);
    }

    @Override
    public boolean onNavigate(String jid, boolean forward, int direction, int seekRequestProgress) {
        // Moving past either end, or seeking past it, closes the screen, because this host has no
        // neighbouring contact to move to.
        finish();
        return true;
    }

    @Override
    public void onClose(int reason) {
        finish();
    }

    /** The one page of this host plays whenever it shows. */
    @Override
    public boolean isPlaybackActive() {
        return true;
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onMessageShown(StatusJid jid, Message message) {
    }

    @Override
    public void onMessageSeen(Message message) {
    }

    @Override
    public void attach(Object object) {
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
    }

    @Override
    public void onMessageRemoved(Message message) {
    }

    @Override
    public void detach(Object object) {
    }
}
