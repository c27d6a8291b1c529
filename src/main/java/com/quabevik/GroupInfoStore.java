/*
 * Queries group_participants for one group's member jids and wraps them in an unmodifiable
 * GroupInfo, through a lazily made shared instance.
 */
package com.quabevik;

import android.database.Cursor;

import com.quabevik.data.AppDatabase;
import com.quabevik.jid.Jid;
import com.quabevik.jid.JidFactory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads a group's info (its participants) from the app's database.
 */
public final class GroupInfoStore {
    private static GroupInfoStore instance;

    private final JidFactory jidFactory = JidFactory.getInstance();

    public static synchronized GroupInfoStore getInstance() {
        if (instance == null) {
            instance = new GroupInfoStore();
        }
        return instance;
    }

    /**
     * A group with no rows gives an empty set, not null.
     */
    public GroupInfo getGroupInfo(Jid groupJid) {
        // Insertion order keeps the row order, and a duplicate member jid appears only once.
        Set<Jid> participants = new LinkedHashSet<>();
        try (Cursor cursor = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT member_jid FROM group_participants WHERE group_jid = ?", new String[] {groupJid.rawString})) {
            while (cursor.moveToNext()) {
                Jid jid = jidFactory.parse(cursor.getString(0));
                // A null from the parser is skipped, so the set never holds null.
                if (jid != null) {
                    participants.add(jid);
                }
            }
        }
        return new GroupInfo(participants);
    }

    public static final class GroupInfo {
        private final Set<Jid> participants;

        GroupInfo(Set<Jid> participants) {
            // A read-only view over the set built in getGroupInfo, which nothing else keeps.
            this.participants = Collections.unmodifiableSet(participants);
        }

        public Set<Jid> getParticipantJids() {
            return participants;
        }
    }
}
