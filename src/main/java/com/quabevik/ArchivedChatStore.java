/*
 * Reads archived chats from the chats table, either as a list of parsed jids or as a count,
 * through a lazily made shared instance that uses the readable database.
 */
package com.quabevik;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.data.AppDatabase;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

import java.util.ArrayList;

/**
 * The chats that the database marks archived.
 */
public final class ArchivedChatStore {
    private static ArchivedChatStore instance;

    /**
     * Synchronized so that two threads asking for the first time still share one instance.
     */
    public static synchronized ArchivedChatStore getInstance() {
        if (instance == null) {
            instance = new ArchivedChatStore();
        }
        return instance;
    }

    private static SQLiteDatabase db() {
        return AppDatabase.getInstance().getReadableDatabase();
    }

    public ArrayList<Jid> getArchivedChats() {
        ArrayList<Jid> chats = new ArrayList<>();
        // The "1" binds as the archived value to match; try-with-resources closes the cursor even
        // if parsing throws.
        try (Cursor cursor = db().query("chats", new String[] {"jid"}, "archived = ?", new String[] {"1"},
                null, null, null)) {
            while (cursor.moveToNext()) {
                chats.add(JidFactory.getInstance().parse(cursor.getString(0)));
            }
        }
        return chats;
    }

    public int getArchivedCount() {
        // Counts the matching rows without loading them; the long result is cast to int.
        return (int) DatabaseUtils.queryNumEntries(db(), "chats", "archived = ?", new String[] {"1"});
    }
}
