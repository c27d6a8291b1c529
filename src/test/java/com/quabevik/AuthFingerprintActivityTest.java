/*
 * Robolectric tests of the result AuthFingerprintActivity returns. Each case starts a fresh
 * activity, finds its FingerprintDialog, then drives the fake sensor, the dialog's buttons, or
 * onActivityResult. Finally it checks that the activity is finishing and reads its result code: -1
 * is Activity.RESULT_OK and 0 is RESULT_CANCELED.
 */
package com.quabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class AuthFingerprintActivityTest {
    private static AuthFingerprintActivity start() {
        AuthFingerprintActivity activity = Robolectric.setupActivity(AuthFingerprintActivity.class);
        // Idling runs the pending fragment transaction, so the dialog exists and is showing when
        // dialogOf looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog dialogOf(AuthFingerprintActivity activity) {
        // The dialog fragment is found by its tag, the FingerprintDialog class name. The isShowing
        // assertion fails fast if no dialog came up.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(FingerprintDialog.class.getName());
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void assertResult(AuthFingerprintActivity activity, int result) {
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultCode());
    }

    @Test
    public void recognisedFingerGivesOk() {
        AuthFingerprintActivity activity = start();
        dialogOf(activity);
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        // A failed read leaves the activity open. Only a success finishes it, with -1.
        sensor.authenticationFails();
        assertTrue(!activity.isFinishing());
        sensor.authenticationSucceeds();
        assertResult(activity, -1);
    }

    @Test
    public void cancelGivesZero() {
        AuthFingerprintActivity activity = start();
        dialogOf(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertResult(activity, 0);

        // The first activity has already finished, so a new one is started to test cancelling the
        // dialog itself rather than pressing its negative button.
        activity = start();
        dialogOf(activity).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertResult(activity, 0);
    }

    @Test
    public void request101CountsOnlyOkAsSuccess() {
        AuthFingerprintActivity activity = start();
        // For request 101, -1 passes through as -1 and 0 as 0. A different request code such as 7
        // is ignored and the activity stays open.
        activity.onActivityResult(101, -1, null);
        assertResult(activity, -1);

        activity = start();
        activity.onActivityResult(101, 0, null);
        assertResult(activity, 0);

        activity = start();
        activity.onActivityResult(7, -1, null);
        assertTrue(!activity.isFinishing());
    }
}
