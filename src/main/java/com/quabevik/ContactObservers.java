package com.quabevik;

import com.quabevik.jid.StatusJid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered contact observers; whoever changes contacts tells them here, on the main thread. */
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

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void contactsChanged() {
        for (Observer observer : observers) {
            observer.onContactsChanged();
        }
    }

    public void contactChanged(StatusJid jid) {
        for (Observer observer : observers) {
            observer.onContactChanged(jid);
        }
    }

    public void pictureChanged(StatusJid jid) {
        for (Observer observer : observers) {
            observer.onPictureChanged(jid);
        }
    }
}
