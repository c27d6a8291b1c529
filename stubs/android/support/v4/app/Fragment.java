// Stand-in for the support library's Fragment, mapped onto android.app.Fragment, with the
// support library's requireContext, which the framework class lacks.
package android.support.v4.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
