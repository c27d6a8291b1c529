// Stand-in for the support library's ContextCompat (obfuscated names), mapped onto
// android.content.Context: a = getDrawable, c = getColor.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable a(Context context, int id) {
        return getDrawable(context, id);
    }

    public static int c(Context context, int id) {
        return getColor(context, id);
    }
}
