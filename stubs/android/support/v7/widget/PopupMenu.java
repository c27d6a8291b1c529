// Stand-in for the support library's PopupMenu (obfuscated names), mapped onto
// android.widget.PopupMenu: the field a = getMenu().
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {
    public final Menu a = getMenu();

    public PopupMenu(Context context, View anchor, int gravity, int popupStyleAttr) {
        super(context, anchor, gravity, popupStyleAttr, 0);
    }
}
