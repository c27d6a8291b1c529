/*
 * Handles a click by starting an activity from the settings screen that the listener holds. One
 * path starts an Intent built from a fetched action and a parsed Uri. The other builds an Intent
 * with an action, a MIME type and a text extra assembled in a StringBuilder, then starts it.
 * Control moves through a loop: each switch case does one step, assigns the next state string and
 * continues, until a case returns. The mode field is compared with zero to choose a path.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quabevik.yo.dobhac;
import com.quabevik.youbasha.task.utils;
import com.quabevik.youbasha.ui.YoSettings.AllSettings;

public final class HelpClickListener implements View.OnClickListener {
    /**
     * Compared only against zero in onClick: zero takes one branch, and any other value, negative
     * included, takes the other.
     */
    public final int mode;
    /**
     * Serves as the Context that starts every activity, so it must be non-null by the time a click
     * arrives.
     */
    public final AllSettings settings;

    /**
     * Stores both values as given, with no validation; a null settings fails only when the click
     * is handled.
     */
    public HelpClickListener(AllSettings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    /**
     * Picks each case from the hash of the current state string, so the order of steps comes from
     * the state chain and not from the order of the cases in the source.
     */
    @Override
    public final void onClick(View view) {
        // Starts at zero and is overwritten with mode before the branch on it is taken.
        int which = 0;
        // Control flow is driven by the hash of this state string
        String state = "\u06e7\u06e6\u06e8\u06d8\u06e7\u06e5\u06df\u06ec\u06da\u06e5\u06d8\u06ec\u06e6\u06d7\u06db\u06ec\u06e8\u06ec\u06eb\u06eb\u06e0\u06d6\u06d8\u06db\u06eb\u06e4";
        // These locals stay null until their assigning case runs, so any case that dereferences
        // them depends on that case having run earlier in the chain.
        StringBuilder builder = null;
        String extraKey = null;
        Intent intent = null;
        Context allSettings = null;
        while (true) {
            // The key is the string's hashCode XORed with two constants. A key that matches no
            // case reaches default, which leaves state unchanged.
            switch (state.hashCode() ^ 0x4b ^ 0xf73404cf) {
                // These two keys are the loop's only exits.
                case -1801484989:
                case -940259567:
                    return;
                // Cases like this one do no work and only move to another state.
                case -1557653847:
                    state = "\u06db\u06d7\u06e5\u06d8\u06d6\u06eb\u06e4\u06e2\u06d6\u06db\u06e8\u06e5\u06d8\u06e7\u06d9\u06eb\u06e4\u06d7\u06e5\u06dc\u06d9\u06e5\u06d8\u06d7\u06e2\u06d8\u06d8";
                    continue;
                case -1338768054:
                    // Sets the MIME type on the Intent created by the new Intent() step, so that
                    // step must already have run.
                    intent.setType(dobhac.getString(-30175400788008L));
                    state = "\u06ec\u06eb\u06e7\u06e1\u06d9\u06e7\u06eb\u06e4\u06e5\u06d8\u06e0\u06e8\u06d8\u06e5\u06e7\u06d8\u06d8\u06e7\u06e8\u06dc\u06d8\u06d6\u06db\u06e6\u06d8\u06d7\u06d8\u06e8\u06d8\u06dc\u06e1";
                    continue;
                case -1242039310:
                    // Calling getClass throws a NullPointerException here if settings was null.
                    allSettings.getClass();
                    state = "\u06d8\u06d9\u06da\u06e2\u06eb\u06d7\u06dc\u06d7\u06e1\u06d8\u06df\u06d6\u06e1\u06e1\u06e5\u06ec\u06e8\u06e4\u06d6\u06d6\u06e5\u06da\u06e0\u06d7\u06e6";
                    continue;
                case -817186875:
                    // Adds a fetched string to the text that later becomes the extra's value.
                    builder.append(dobhac.getString(-29638529876008L));
                    state = "\u06d7\u06e0\u06e6\u06d8\u06e6\u06e1\u06dc\u06d9\u06e8\u06e7\u06d8\u06dc\u06e4\u06ec\u06e7\u06e8\u06e5\u06e6\u06e2\u06d9";
                    continue;
                case -553170581:
                    intent.setAction(dobhac.getString(-29410896609320L));
                    state = "\u06eb\u06e2\u06d6\u06d8\u06ec\u06e1\u06e0\u06df\u06df\u06eb\u06eb\u06e8\u06dc\u06d9\u06df\u06d8\u06ec\u06ec\u06e6\u06ec\u06e0\u06d8\u06d8\u06e1\u06e5\u06e8";
                    continue;
                case -551430592:
                    allSettings.getClass();
                    state = "\u06eb\u06dc\u06d9\u06ec\u06db\u06eb\u06e8\u06e0\u06d7\u06e4\u06e0\u06d9\u06df\u06e1\u06e4\u06e7\u06d8\u06df\u06e5\u06d7\u06e8";
                    continue;
                case -506698704:
                    state = "\u06e1\u06eb\u06dc\u06d8\u06df\u06ec\u06e5\u06d8\u06e5\u06d9\u06e1\u06e4\u06e5\u06e2\u06ec\u06e6\u06e1\u06d8\u06df\u06e0\u06e6\u06e0\u06ec\u06d8\u06d8\u06db\u06e4\u06e2\u06d6\u06e8\u06e4";
                    continue;
                case -334405171:
                    // Hands the assembled Intent to the Context; its action, type and extra must
                    // all be set before this step.
                    allSettings.startActivity(intent);
                    state = "\u06db\u06e7\u06d8\u06d8\u06dc\u06e6\u06e6\u06e0\u06db\u06eb\u06e4\u06da\u06d9\u06df\u06e0\u06eb";
                    continue;
                case -248880480:
                    builder = new StringBuilder();
                    state = "\u06e0\u06ec\u06df\u06e5\u06db\u06da\u06d8\u06e2\u06e1\u06df\u06e8\u06d7\u06e1\u06d7\u06df\u06e8\u06d6\u06e2\u06e6\u06e8\u06d6";
                    continue;
                case -230627435:
                    state = "\u06db\u06d6\u06e8\u06db\u06e1\u06d9\u06ec\u06e5\u06da\u06e2\u06eb\u06e7\u06e0\u06da\u06e8\u06d8";
                    continue;
                case -167459002:
                    // Branches on the copied mode value: zero goes to one state, and everything
                    // else goes to the default state.
                    switch (which) {
                        case 0:
                            state = "\u06d6\u06dc\u06dc\u06d8\u06e4\u06e7\u06dc\u06e0\u06dc\u06d6\u06df\u06e4\u06e1\u06d8\u06e4\u06d8\u06e0\u06e2\u06e0\u06dc";
                            continue;
                        default:
                            state = "\u06d9\u06da\u06d7\u06db\u06e8\u06da\u06e0\u06ec\u06ec\u06da\u06dc\u06e6\u06eb\u06d8\u06eb\u06d8\u06d9\u06e4\u06e6\u06d8\u06db\u06e8\u06da\u06df\u06d8";
                            continue;
                    }
                case -121891496:
                    // Snapshots the builder's current contents, so every append must come before
                    // this step or it is lost from the extra.
                    intent.putExtra(extraKey, builder.toString());
                    state = "\u06d6\u06d6\u06d8\u06d8\u06d6\u06d6\u06e1\u06e4\u06e1\u06e8\u06d8\u06e2\u06e2\u06e8\u06d8\u06ec\u06e7\u06e2\u06d6\u06e2\u06e4\u06d9\u06d6\u06da";
                    continue;
                case 204307931: {
                    int i = AllSettings.state;
                    state = "\u06e1\u06e5\u06eb\u06d8\u06e0\u06e6\u06e5\u06e1\u06dc\u06d8\u06d6\u06d9\u06df\u06e6\u06e1\u06e6\u06d8\u06d7\u06df\u06e2\u06e7\u06df\u06dc";
                    continue;
                }
                case 451737875:
                    // Appends a decoded value to the builder, after the builder has been created.
                    builder.append(utils.dbsf("YUhSMGNITTZMeTlpYVhRdWJIa3ZNMWhwU0RSb1JBPT0=", 2));
                    state = "\u06e1\u06e1\u06e8\u06d8\u06da\u06ec\u06d7\u06e6\u06d7\u06e5\u06eb\u06e4\u06df\u06da\u06e7\u06dc\u06e4\u06eb\u06eb\u06d9\u06e0\u06df";
                    continue;
                case 754846909: {
                    // Builds the Intent from a fetched action and a parsed Uri, then starts it at
                    // once, without the builder, extra or MIME type.
                    String action = dobhac.getString(-31025804312616L);
                    dobhac.getString(-31141768429608L);
                    allSettings.startActivity(new Intent(action, Uri.parse("https://blog.example/page.html?m=1")));
                    state = "\u06d7\u06e7\u06eb\u06d6\u06dc\u06eb\u06e2\u06e5\u06e2\u06df\u06e1\u06e6\u06d8\u06e5\u06eb\u06e1\u06d8\u06e2\u06e8\u06e1";
                    continue;
                }
                case 884288896:
                    // Copies the field into the local that the getClass checks and the
                    // startActivity calls use.
                    allSettings = this.settings;
                    state = "\u06eb\u06da\u06e1\u06d8\u06db\u06e1\u06e7\u06d8\u06dc\u06eb\u06da\u06d7\u06dc\u06e8\u06eb\u06e4\u06e8\u06d8\u06ec\u06ec\u06e5\u06d6\u06e5\u06eb\u06d6\u06da\u06db";
                    continue;
                case 921367724:
                    // Reads the field once per click, so the branch uses the mode fixed at
                    // construction.
                    which = mode;
                    state = "\u06e6\u06e4\u06d6\u06d8\u06e2\u06d8\u06e1\u06d8\u06e5\u06d8\u06ec\u06dc\u06dc\u06e7\u06d7\u06e1\u06da\u06e5\u06d8\u06d9\u06d8\u06d6\u06d9\u06d8\u06e1\u06d7";
                    continue;
                case 1195649205: {
                    int i2 = AllSettings.state;
                    state = "\u06e6\u06eb\u06e7\u06eb\u06e6\u06e4\u06d6\u06d7\u06dc\u06d8\u06d6\u06e1\u06e1\u06d8\u06e7\u06e4\u06e6\u06d8\u06e2\u06e7\u06eb\u06e7\u06d9\u06e8\u06d6\u06d6\u06e7\u06d8";
                    continue;
                }
                case 1212563346:
                    // Fetches the key under which the builder's text is stored in the Intent.
                    extraKey = dobhac.getString(-29526860726312L);
                    state = "\u06e4\u06d7\u06e6\u06eb\u06e7\u06eb\u06ec\u06d9\u06e6\u06d8\u06da\u06dc\u06e5\u06e1\u06e7\u06e6\u06e6\u06e5\u06df\u06e2\u06d8\u06e2";
                    continue;
                case 1488505820:
                    // Creates the empty Intent that later steps fill with an action, a type and an
                    // extra.
                    intent = new Intent();
                    state = "\u06eb\u06e5\u06d7\u06dc\u06e1\u06e6\u06e1\u06e7\u06d8\u06d8\u06df\u06d6\u06e5\u06d8\u06ec\u06d8\u06e7\u06db\u06ec\u06e6\u06d8\u06d6\u06e2\u06e5";
                    continue;
                default:
                    continue;
            }
        }
    }
}
