/*
 * Status-playback helpers: jid tests against the fixed status-chat and service-account ids, window
 * setup for drawing edge to edge, and locale-aware timestamp formatting.
 */
package com.quabevik.statusplayback;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;

import com.quabevik.core.locale.AppLocale;
import com.quabevik.jid.Jid;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class StatusUtils {
    /** The chat that statuses are messages of. */
    public static final String STATUS_CHAT = "status@broadcast";
    /** The app's own service account, whose statuses show no date and no mute menu. */
    public static final String SERVICE_ACCOUNT = "0@s.whatsapp.net";

    private StatusUtils() {
    }

    public static boolean isStatusJid(Jid jid) {
        // A null jid matches neither id, and the match is exact on the raw string.
        return jid != null && STATUS_CHAT.equals(jid.rawString);
    }

    public static boolean isServiceAccount(Jid jid) {
        return jid != null && SERVICE_ACCOUNT.equals(jid.rawString);
    }

    /** Lays the screen out under the status and navigation bars, which turn see-through. */
    public static void applyWindowFlags(Window window, View root) {
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // The transparent bars let the content, laid out beneath them by the flags above, show
        // through.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** The radius, in mm, of a round display's corner that the progress bar keeps clear of. */
    public static float getStatusRingSize() {
        return 3f;
    }

    /** The time for today's statuses, else the date and time, in the app's locale. */
    public static String formatTime(AppLocale locale, long time) {
        // The app's own language tag picks the format, not the device default.
        Locale l = Locale.forLanguageTag(locale.languageTag);
        // Only today gets the short time form; any other day, past or future, gets the short date
        // and time.
        DateFormat format = DateUtils.isToday(time) ? DateFormat.getTimeInstance(DateFormat.SHORT, l)
                : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, l);
        return format.format(new Date(time));
    }
}
