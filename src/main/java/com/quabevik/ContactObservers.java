/*
 * A single enum constant holds the registered observers; Observer's methods do nothing by default,
 * so a subclass overrides only the changes it cares about.
 */
package com.quabevik;

import com.quabevik.jid.StatusJid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered contact observers, told on the main thread when contacts change. */
public enum ContactObservers {
    INSTANCE;

    /** Told when contacts, one contact or one contact's picture change. */
    public abstract static class Observer {
        public void onContactsChanged() {
        }

        protected void onContactChanged(StatusJid jid) {
        }

        public void onPictureChanged(StatusJid jid) {
        }
    }

    /**
     * Each change copies the array, so registering or unregistering during a pass over the list
     * leaves that pass unchanged.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }
}
