/*
 * Robolectric tests of AddContactActivity. Setup loads SQL from a resource, sets the calling code
 * preference to 44 and starts the activity, which then shows the United Kingdom. Typing a number
 * starts an asynchronous lookup, and type waits for it by idling the main looper until the
 * progress view is hidden. The tests cover the answer for each kind of number, refreshes after a
 * contact update, stale and rate-limited answers, the error view and its dialog, the country
 * picker, and the result returned after inserting a contact, with and without contacts permission.
 */
package com.quabevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quabevik.jid.JidFactory;
import com.quabevik.server.MessagingServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {
    // From start/add_contact.sql: the first has an account on the server, the last is a saved contact.
    private static final String REGISTERED = "7400123456";
    /**
     * A number the screen reports as having no account and that is not a saved contact.
     */
    private static final String UNKNOWN = "7400111222";
    private static final String SAVED = "7400654321";

    private final Application app = RuntimeEnvironment.getApplication();
    private AddContactActivity activity;

    @Before
    public void setUp() throws Exception {
        // The start's input, read as the start reads it.
        TestData.sql(new String(Files.readAllBytes(Paths.get("src/test/resources/start/add_contact.sql"))).split(";\\s*\n"));
        // The app's default SharedPreferences file; cc is written before setupActivity so the
        // screen starts on calling code 44.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("cc", "44").commit();
        // Created after the data and the preference are in place, because the screen reads both
        // when it starts.
        activity = Robolectric.setupActivity(AddContactActivity.class);
    }

    @Test
    public void eachLookupShowsItsAnswerAndTheFifthOnlyTheErrorView() throws Exception {
        assertEquals("44", text(R.id.registration_cc));
        assertEquals("United Kingdom", text(R.id.registration_country));

        type(REGISTERED);
        assertEquals(activity.getString(R.string.add_contact_wa_account), text(R.id.status_description));
        assertEquals(View.VISIBLE, view(R.id.status_icon).getVisibility());
        // The current contact's jid joins the calling code and the typed number with the server
        // suffix: "44" plus "7400123456".
        assertEquals("447400123456@s.whatsapp.net", activity.currentContact.jidValue);

        // An update of the contact on screen refreshes its line.
        TestData.sql("INSERT INTO contacts (jid, phonebook_name, is_registered) VALUES ('447400123456@s.whatsapp.net', 'Bo', 1)");
        // The update notification makes the screen re-read the contact, and idling the main looper
        // runs the posted refresh.
        StatusManager.INSTANCE.notifyContactUpdated(JidFactory.getInstance().parse("447400123456@s.whatsapp.net"));
        shadowOf(Looper.getMainLooper()).idle();
        // The same number now reads as already in contacts, because the inserted row names it.
        assertEquals(activity.getString(R.string.add_contact_already_in_contacts), text(R.id.status_description));

        type(UNKNOWN);
        assertEquals(activity.getString(R.string.add_contact_not_wa_account), text(R.id.status_description));
        // The status icon is hidden for a number without an account.
        assertEquals(View.GONE, view(R.id.status_icon).getVisibility());
        // A number without an account leaves no current contact.
        assertNull(activity.currentContact);

        type(SAVED);
        // Checks only part of the text, because the shown sentence has more words around this
        // phrase.
        assertTrue(text(R.id.status_description).contains("already in your contacts"));

        type(UNKNOWN);
        // This is the test's fifth lookup (registered, unknown, saved, unknown, registered), and
        // it must end with an empty status, the error view shown and the progress view hidden.
        type(REGISTERED);
        assertEquals("", text(R.id.status_description));
        assertEquals(View.VISIBLE, view(R.id.status_error).getVisibility());
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
        // Tapping the error view must open a dialog that is still showing afterwards.
        view(R.id.status_error).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void staleAndRateLimitedAnswersShowNoResult() throws Exception {
        activity.phoneInput.setText(REGISTERED);
        // Changing the number before the first lookup answers makes that first answer stale.
        activity.phoneInput.setText(REGISTERED + "9");
        // the first number's lookup answers after about a second, and is counted when it does
        Field lookups = AddContactActivity.class.getDeclaredField("lookupCount");
        lookups.setAccessible(true);
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, idling the main looper each
        // time so the answer can be delivered.
        for (int i = 0; i < 200 && lookups.getInt(activity) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stale answer is counted exactly once, yet it leaves the status empty and sets no
        // current contact.
        assertEquals(1, lookups.getInt(activity));
        assertEquals("", text(R.id.status_description));
        assertNull(activity.currentContact);

        // A query limit of zero makes the next lookup fail, so the screen must show the error view
        // instead of a status.
        MessagingServer.getInstance().setQueryLimit(0);
        type(REGISTERED);
        assertEquals("", text(R.id.status_description));
        assertEquals(View.VISIBLE, view(R.id.status_error).getVisibility());
    }

    @Test
    public void pickedCountryFillsTheFields() throws Exception {
        view(R.id.registration_country).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 marks the country picker request.
        assertEquals(1, request.requestCode);
        // The picker is built from the very intent the screen started, so it gets whatever extras
        // that intent carries.
        CountryPicker picker = Robolectric.buildActivity(CountryPicker.class, request.intent).setup().get();
        ListAdapter rows = picker.getListView().getAdapter();
        int row = 0;
        while (!rows.getItem(row).toString().startsWith("Germany")) row++;
        shadowOf(picker.getListView()).performItemClick(row);
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("49", picked.getStringExtra("cc"));
        // The picker must return both the calling code and the region code.
        assertEquals("DE", picked.getStringExtra("iso"));

        // Feeds the picker's result back to the screen as onActivityResult would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("49", text(R.id.registration_cc));
        assertEquals("Germany", text(R.id.registration_country));
        assertEquals("DE", activity.countryIso);
        // A German number is then looked up with code 49 and reported as having no account.
        type("15112345678");
        assertEquals(activity.getString(R.string.add_contact_not_wa_account), text(R.id.status_description));
    }

    @Test
    public void newContactGoesBackWithUriPhoneAndJid() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With no number typed, submitting must start no activity.
        view(R.id.registration_submit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        type(REGISTERED);
        // The submit helper also checks that the started request uses code 2.
        IntentForResult insert = submit();
        assertEquals(Intent.ACTION_INSERT, insert.intent.getAction());
        // The insert gets the number with a plus and the calling code, while the returned phone
        // extra below has no plus.
        assertEquals("+447400123456", insert.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        Uri uri = Uri.parse("content://com.android.contacts/contacts/lookup/ab/7");
        // A contact URI coming back from the insert must finish the screen with RESULT_OK.
        shadowOf(activity).receiveResult(insert.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(uri, result.getParcelableExtra("uri"));
        assertEquals("447400123456", result.getStringExtra("phone"));
        // The result carries the URI, the full number and its jid.
        assertEquals("447400123456@s.whatsapp.net", result.getStringExtra("jid"));
    }

    @Test
    public void withoutContactsPermissionTheScreenClosesWithNoResult() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        // Without READ_CONTACTS the insert is still started, as the submit helper's assert
        // requires.
        type(SAVED);
        IntentForResult insert = submit();
        shadowOf(activity).receiveResult(insert.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        assertTrue(activity.isFinishing());
        // Even with a returned URI, missing permission closes the screen as cancelled with no
        // result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    private IntentForResult submit() {
        view(R.id.registration_submit).performClick();
        IntentForResult insert = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 marks the contact insert.
        assertEquals(2, insert.requestCode);
        return insert;
    }

    private void type(String number) throws InterruptedException {
        activity.phoneInput.setText(number);
        settle();
    }

    /** Waits for the lookup's answer to reach the screen. */
    private void settle() throws InterruptedException {
        // Tries up to 100 times with 50 ms sleeps, about five seconds, before failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The progress view is checked only after idling, so posted UI updates run first; GONE
            // means the answer has reached the screen.
            if (view(R.id.progress).getVisibility() == View.GONE) return;
            Thread.sleep(50);
        }
        fail("lookup still running");
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
