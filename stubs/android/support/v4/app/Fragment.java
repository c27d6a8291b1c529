// Stand-in for the support library's Fragment, whose member names are obfuscated; mapped onto
// android.app.Fragment: f = setArguments, q = the arguments, S = the view, B = the fragment manager
// it sits in, i = getActivity, g/h = getContext, d/v/w/x = onActivityCreated/onResume/onPause/onDestroy.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class Fragment extends android.app.Fragment {
    public Bundle q;
    public View S;
    public FragmentManager B;

    public void f(Bundle args) {
        setArguments(args);
        q = args;
    }

    public final FragmentActivity i() {
        return (FragmentActivity) getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final Context h() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        q = getArguments();
        B = new FragmentManager(getFragmentManager());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        S = getView();
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        v();
    }

    public void v() {
    }

    @Override
    public void onPause() {
        super.onPause();
        w();
    }

    public void w() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }

    public void x() {
    }
}
