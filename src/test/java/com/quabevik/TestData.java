/*
 * Seeds the test database: each call first calls MessagingServer.getInstance and drops the result,
 * then runs the statements on AppDatabase's writable database.
 */
package com.quabevik;

import android.database.sqlite.SQLiteDatabase;

import com.quabevik.data.AppDatabase;
import com.quabevik.server.MessagingServer;

/**
 * Puts input in: runs SQL statements on the app's database, the server stand-in's table included.
 */
public final class TestData {
    private TestData() {
    }

    public static void sql(String... statements) {
        MessagingServer.getInstance();
        SQLiteDatabase db = AppDatabase.getInstance().getWritableDatabase();
        for (String statement : statements) {
            // Blank pieces are skipped, so a script split on semicolons may end in an empty string
            // without failing.
            if (!statement.trim().isEmpty()) db.execSQL(statement);
        }
    }

    /** Runs one statement with its values bound to the statement's {@code ?} placeholders. */
    public static void insert(String statement, Object... args) {
        MessagingServer.getInstance();
        AppDatabase.getInstance().getWritableDatabase().execSQL(statement, args);
    }
}
