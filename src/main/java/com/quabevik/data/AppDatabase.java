package com.quabevik.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quabevik.GlobalState;

/**
 * The app's one database. Its schema is TABLES: one CREATE statement per table.
 */
public class AppDatabase extends SQLiteOpenHelper {
    static final String[] TABLES = {
        // phonebook_name is the name in the phone's address book, null when the number is not in it
        "CREATE TABLE contacts (jid TEXT PRIMARY KEY, number TEXT, display_name TEXT, phonebook_name TEXT,"
            + " is_registered INTEGER NOT NULL DEFAULT 0, status TEXT)",
        "CREATE TABLE blocked (jid TEXT PRIMARY KEY)",
        "CREATE TABLE chats (jid TEXT PRIMARY KEY, archived INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE group_participants (group_jid TEXT NOT NULL, member_jid TEXT NOT NULL,"
            + " PRIMARY KEY (group_jid, member_jid))",
        // media_type: text, gif, audio, image, video, contact, sticker, document or location;
        // media_size in bytes; data is the text, caption or note
        "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_jid TEXT NOT NULL, key_id TEXT NOT NULL,"
            + " from_me INTEGER NOT NULL DEFAULT 0, sender_jid TEXT, media_type TEXT NOT NULL DEFAULT 'text',"
            + " media_size INTEGER NOT NULL DEFAULT 0, data TEXT, status INTEGER NOT NULL DEFAULT 0,"
            + " origin INTEGER NOT NULL DEFAULT 0, timestamp INTEGER NOT NULL DEFAULT 0,"
            + " server_timestamp INTEGER NOT NULL DEFAULT 0, UNIQUE (chat_jid, from_me, key_id))",
        // type: 1 sent, 2 received, 10 request to the user, 20 request from the user; amount is decimal text;
        // key_* name the transaction's chat message; country_status, the handles and expiry_timestamp
        // (ms) are the country's data
        "CREATE TABLE payment_transactions (key_remote_jid TEXT, key_from_me INTEGER NOT NULL DEFAULT 0,"
            + " key_id TEXT NOT NULL, id TEXT, type INTEGER NOT NULL, status INTEGER NOT NULL, error_code TEXT,"
            + " amount TEXT, currency TEXT NOT NULL, timestamp INTEGER NOT NULL DEFAULT 0,"
            + " update_timestamp INTEGER NOT NULL DEFAULT 0, sender_jid TEXT, receiver_jid TEXT, method_id TEXT,"
            + " bank_transaction_id TEXT, country_status INTEGER, sender_handle TEXT, receiver_handle TEXT,"
            + " expiry_timestamp INTEGER)",
        "CREATE TABLE bank_accounts (method_id TEXT PRIMARY KEY, bank_name TEXT NOT NULL, account_number TEXT)",
    };

    private static AppDatabase instance;
    private final GlobalState app;

    private AppDatabase(GlobalState app) {
        super(app, "app.db", null, 1);
        this.app = app;
    }

    /** The database of the running application (a new Application instance gets its own). */
    public static synchronized AppDatabase getInstance() {
        GlobalState app = GlobalState.getInstance();
        if (instance == null || instance.app != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new AppDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL(table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
