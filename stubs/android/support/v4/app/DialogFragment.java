// Stand-in for the support library's DialogFragment (obfuscated names), mapped onto
// android.app.DialogFragment: a(manager, tag) = show.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
    public void a(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
