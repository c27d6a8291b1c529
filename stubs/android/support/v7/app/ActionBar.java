// Stand-in for the support library's ActionBar (obfuscated names), a wrapper of
// android.app.ActionBar: a(show) = setDisplayHomeAsUpEnabled, b() = hide the title
// (setDisplayShowTitleEnabled(false)), c() = show the custom view (setDisplayShowCustomEnabled(true)).
package android.support.v7.app;

import android.view.View;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b() {
        bar.setDisplayShowTitleEnabled(false);
    }

    public void c() {
        bar.setDisplayShowCustomEnabled(true);
    }

    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
