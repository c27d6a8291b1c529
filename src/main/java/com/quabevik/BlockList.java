/*
 * Checks, adds and removes blocked jids by their raw strings in the blocked table, through one
 * eagerly made instance on the writable database.
 */
package com.quabevik;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quabevik.data.AppDatabase;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

/**
 * The blocked contacts, kept in the blocked table.
 */
public class BlockList {
    private static final BlockList INSTANCE = new BlockList();
    public final JidFactory jidFactory = JidFactory.getInstance();

    public static BlockList getInstance() {
        return INSTANCE;
    }

    private static SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public boolean isBlocked(Jid jid) {
        // Counting rows means one or more matching rows all give true.
        return DatabaseUtils.longForQuery(db(), "SELECT COUNT(*) FROM blocked WHERE jid = ?",
                new String[] {jid.rawString}) > 0;
    }

    public void markBlocked(Jid jid) {
        ContentValues values = new ContentValues();
        values.put("jid", jid.rawString);
        // CONFLICT_IGNORE skips a row that breaks a table constraint instead of throwing.
        db().insertWithOnConflict("blocked", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void markUnblocked(Jid jid) {
        // Removes every row for the jid; finding none is not an error.
        db().delete("blocked", "jid = ?", new String[] {jid.rawString});
    }
}
