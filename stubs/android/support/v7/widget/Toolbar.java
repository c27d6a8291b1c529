// Stand-in for the support library's Toolbar (obfuscated names), mapped onto android.widget.Toolbar:
// e() drops the content insets (setContentInsetsAbsolute(0, 0)) so a custom view fills the bar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e() {
        setContentInsetsAbsolute(0, 0);
    }
}
