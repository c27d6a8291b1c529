/*
 * Reads and writes the muted flag for each jid in the statuses table, through one eagerly made
 * instance.
 */
package com.quabevik;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.data.AppDatabase;
import com.quabevik.jid.Jid;

/** Whose statuses are muted: the muted flag of the statuses table. */
public final class MuteManager {
    private static final MuteManager INSTANCE = new MuteManager();

    public static MuteManager getInstance() {
        return INSTANCE;
    }

    public boolean isStatusMuted(Jid jid) {
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT muted FROM statuses WHERE jid = ?", new String[] {jid.rawString})) {
            // A jid with no row reads as not muted.
            return c.moveToFirst() && c.getInt(0) != 0;
        }
    }

    public void setStatusMuted(Jid jid, boolean muted) {
        SQLiteDatabase db = AppDatabase.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("muted", muted ? 1 : 0);
        // Updates first, then inserts only when no row matched: the first call for a jid adds its
        // row, and later calls change it.
        if (db.update("statuses", values, "jid = ?", new String[] {jid.rawString}) == 0) {
            // The jid is added to the same values, so the new row carries the flag too.
            values.put("jid", jid.rawString);
            db.insert("statuses", null, values);
        }
    }
}
