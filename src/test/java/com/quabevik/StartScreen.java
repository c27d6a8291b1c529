/*
 * Runs one screen of the app on the command line as a single Robolectric test. It first writes any
 * SQL from -Dsql into the database, then builds an Intent from -Dextras, starts the named
 * Activity, and types -Dtype text into views by id name. Between steps, settle() gives posted and
 * background work time to finish. At the end it prints the visible texts of the screen and of
 * every showing dialog, draws them into one bitmap with dialogs dimmed and centred over the
 * screen, and saves it as a PNG.
 */
package com.quabevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: does the host's part for one screen. -Dactivity names the Activity, -Dextras its intent
 * extras ("key=value;key:int=5;key:long=7;key:bool=true;key:pref=saved setting;key:stats=chat jid"), -Dsql a file of
 * statements for the app's database, -Dtype what a person types ("view_id_name=text"). Prints the screen's visible texts and writes target/<name>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        String sql = System.getProperty("sql");
        if (sql != null) {
            // Statements are split on a semicolon followed by whitespace that reaches a newline. A
            // statement therefore ends with ";" at the end of a line, and a ";" in the middle of a
            // line stays inside the statement.
            TestData.sql(new String(Files.readAllBytes(Paths.get(sql))).split(";\\s*\n"));
        }
        // Without -Dactivity a fixed default class is used. Class.forName throws if the named
        // class is absent, which fails the run before anything starts.
        Class<?> type = Class.forName(System.getProperty("activity", "com.bradania.listview.wa.MainActivity"));
        Intent intent = new Intent();
        // Only the class name is set, under the app's package, so the Intent targets exactly that
        // Activity.
        intent.setClassName("com.quabevik", type.getName());
        // An empty property splits into one empty string, which the isEmpty check skips.
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.isEmpty()) continue;
            // A limit of 2 keeps any later "=" in the value: "note=a=b" gives key "note" and value
            // "a=b".
            String[] pair = extra.split("=", 2);
            String[] key = pair[0].split(":", 2);
            // "count:int=5" gives key "count", kind "int" and an int extra of 5. A key with no ":"
            // has kind "", which falls to the default.
            String kind = key.length > 1 ? key[1] : "";
            switch (kind) {
                case "int": intent.putExtra(key[0], Integer.parseInt(pair[1])); break;
                case "long": intent.putExtra(key[0], Long.parseLong(pair[1])); break;
                case "bool": intent.putExtra(key[0], Boolean.parseBoolean(pair[1])); break;
                // the chat's storage stats, counted by the app for the jid
                case "stats": intent.putExtra(key[0], com.quabevik.data.MessageStorage.getInstance().loadStats(pair[1])); break;
                // a saved setting (the app's default SharedPreferences), e.g. "cc:pref=44"
                case "pref": RuntimeEnvironment.getApplication().getSharedPreferences("com.quabevik_preferences", 0)
                        .edit().putString(key[0], pair[1]).commit(); break;
                // The default case, also taken for any kind not listed, stores the value as a
                // String extra.
                default: intent.putExtra(key[0], pair[1]);
            }
        }
        // asSubclass throws if the named class is not an Activity. setup() and visible() bring the
        // screen through resume onto a window.
        Activity activity = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().visible().get();
        settle();
        // what a person types: "view_id_name=text;..."
        for (String typed : System.getProperty("type", "").split(";")) {
            if (typed.isEmpty()) continue;
            String[] pair = typed.split("=", 2);
            // The view id is looked up by its resource name in the app's package. settle() runs
            // after each entry, so the screen reacts before the next one is typed.
            int id = activity.getResources().getIdentifier(pair[0], "id", "com.quabevik");
            ((TextView) activity.findViewById(id)).setText(pair[1]);
            settle();
        }
        View decor = activity.getWindow().getDecorView();
        // "(finished)" marks a screen that closed itself during start-up.
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(decor);
        // createBitmap rejects a width or height of 0, which a decor view that was never laid out
        // would have, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                View dialogDecor = dialog.getWindow().getDecorView();
                printTexts(dialogDecor);
                // the dialog's own window, centred over the screen as the system shows it
                canvas.drawColor(0x99000000);
                // save and restore keep this dialog's translation from shifting the next dialog.
                canvas.save();
                // The offset is half the size difference on each axis. A 480-wide screen and a
                // 400-wide dialog give x = 40.
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
        }
        // The file goes in the target directory, named by the simple class name, and a later run
        // of the same screen overwrites it.
        File png = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getPath());
    }

    /** Lets the main thread and the screen's background work run for a while. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling plus 100 ms of real sleep give other threads about 2 s to post
        // results. The last idle runs whatever they posted during the final sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree. Everything else is printed
        // depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // An adapter view prints its row count, not its rows. Children it has laid out are still
        // walked below.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            System.out.println("(list of " + ((AdapterView<?>) view).getAdapter().getCount() + " rows)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
