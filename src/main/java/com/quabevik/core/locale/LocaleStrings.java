/*
 * Looks up strings through the application's resources on every call and takes text direction from
 * the JVM default locale. getInstance defers to AppLocale, so the app has one instance.
 */
package com.quabevik.core.locale;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.quabevik.GlobalState;

import java.util.Locale;

/**
 * The app's strings in the display locale, and the locale's text direction. One instance, also
 * known as AppLocale and as BaseActivity's locale.
 */
public class LocaleStrings {
    /**
     * Taken once, when the instance is built. A later change of the default locale does not update
     * it.
     */
    public final String languageTag = Locale.getDefault().toLanguageTag();

    public static LocaleStrings getInstance() {
        return AppLocale.getInstance();
    }

    private static Resources resources() {
        return GlobalState.getInstance().getResources();
    }

    public String getString(int id) {
        return resources().getString(id);
    }

    public String formatString(int id, Object... args) {
        return resources().getString(id, args);
    }

    public String getQuantityString(int id, int count, Object... args) {
        // With no args the plain overload is used, so getQuantityString(id, 3) picks the English
        // "other" form without formatting. With args, those args fill the chosen form.
        return args.length == 0 ? resources().getQuantityString(id, count) : resources().getQuantityString(id, count, args);
    }

    public String formatPlural(int id, int count, Object... args) {
        return getQuantityString(id, count, args);
    }

    public boolean isLeftToRight() {
        // A right-to-left locale such as Arabic or Hebrew makes this false.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
    }

    public boolean isLtr() {
        return isLeftToRight();
    }
}
