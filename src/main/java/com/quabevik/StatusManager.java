/*
 * A process-wide set of listeners told when a contact changes. notifyContactUpdated may be called
 * from any thread; it posts to the main looper, so listeners run there after the main thread's
 * current work.
 */
package com.quabevik;

import android.os.Handler;
import android.os.Looper;

import com.quabevik.jid.Jid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the open screens that what the app knows of a contact changed; listeners run on the main thread. */
public final class StatusManager {
    public static final StatusManager INSTANCE = new StatusManager();
    /**
     * Copy-on-write means each loop walks a snapshot. Listeners may be added or removed, even from
     * inside onContactUpdated, without breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyContactUpdated(final Jid jid) {
        // Each notify builds its own Handler on the main looper. Every listener present when the
        // post runs gets the same jid.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (Listener listener : listeners) {
                    listener.onContactUpdated(jid);
                }
            }
        });
    }

    public abstract static class Listener {
        protected abstract void onContactUpdated(Jid jid);
    }
}
