/*
 * Robolectric tests that seed rows through TestData, open PaymentTransactionDetailsActivity on one
 * transaction key and check the bound views, started intents, dialogs, menu and the stats logger.
 * putIn seeds a contact, a bank account and a chat message for every test, txn adds one
 * transaction row, and start opens the activity and waits for its load. started() consumes the
 * activity's queue of started intents one per call, so every check reads the next intent the
 * activity fired.
 */
package com.quabevik.payments.ui;

import static org.junit.Assert.*;
import static com.quabevik.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.quabevik.BlockList;
import com.quabevik.ContactInfo;
import com.quabevik.Conversation;
import com.quabevik.TestData;
import com.quabevik.data.payments.BankAccount;
import com.quabevik.data.payments.TransactionRepository;
import com.quabevik.payments.PaymentFieldsStatsLogger;
import com.quabevik.payments.PaymentManager;
import com.quabevik.server.MessagingServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class PaymentTransactionDetailsActivityTest {
    /**
     * The counterpart of every transaction; putIn gives it a contact name, and txn puts it in
     * key_remote_jid.
     */
    private static final String PEER = "919800000001@s.whatsapp.net";
    /**
     * The user's own jid, stored by putIn as my_jid; txn puts it on the sender side of types 1 and
     * 20 and on the receiver side otherwise.
     */
    private static final String ME = "919800000002@s.whatsapp.net";
    private ActivityController<PaymentTransactionDetailsActivity> controller;
    private PaymentTransactionDetailsActivity activity;

    /**
     * Runs before every test. The messages row with key_id k1 is what gives transaction k1 its
     * note text Dinner, and the account number of m1 ends in 7890, which the bank row shows as
     * ••7890.
     */
    @Before
    public void putIn() {
        TestData.insert("INSERT INTO contacts (jid, display_name) VALUES (?, 'Asha Rao')", PEER);
        TestData.sql("INSERT INTO bank_accounts VALUES ('m1', 'State Bank', '001234567890')");
        TestData.insert("INSERT INTO messages (chat_jid, key_id, from_me, data) VALUES (?, 'k1', 1, 'Dinner')", PEER);
        Context app = RuntimeEnvironment.getApplication();
        // This is the default preferences file name, package name plus _preferences, in mode 0
        // (MODE_PRIVATE). commit, unlike apply, writes before returning, so my_jid is in place
        // before any activity starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("my_jid", ME).commit();
    }

    /** A transaction with PEER, or with a handle alone; values fill the extra columns. */
    private static void txn(String key, int type, int status, String columns, Object... values) {
        // key_from_me is always 1, currency INR and amount 250. The counterpart is null when
        // columns mentions handle, so such a row names the other side by handle only. columns must
        // start with a comma and list one name per value. Example: txn("k2", 2, 106, ", id,
        // method_id", "t2", "m1") binds PEER, k2, 2, 106, PEER, ME, t2, m1 to eight placeholders.
        String other = columns.contains("handle") ? null : PEER;
        boolean sent = type == 1 || type == 20;
        TestData.insert("INSERT INTO payment_transactions (key_remote_jid, key_from_me, key_id, currency, amount, type, status,"
                + " sender_jid, receiver_jid" + columns + ") VALUES (?, 1, ?, 'INR', '250', ?, ?, ?, ?" + ", ?".repeat(values.length) + ")",
                Stream.concat(Stream.of(PEER, key, type, status, sent ? ME : other, sent ? other : ME), Stream.of(values)).toArray());
    }

    /**
     * Polls every 10 ms for up to 10 s and runs the main looper's queued tasks between checks, so
     * results posted back to the main thread are delivered. The final assert re-reads the
     * condition, so a timeout fails instead of returning silently.
     */
    private static void await(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the awaited background work did not finish within 10 s", done.getAsBoolean());
    }

    /**
     * id may be null, which leaves extra_transaction_id null. setup() takes the activity through
     * create, start and resume, and the wait on loadTask marks the load as finished for every
     * caller.
     */
    private void start(String key, String id) throws Exception {
        controller = Robolectric.buildActivity(PaymentTransactionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentTransactionDetailsActivity.class)
                        .putExtra("key_remote_jid", PEER).putExtra("key_from_me", true).putExtra("key_id", key)
                        .putExtra("extra_transaction_id", id).putExtra("extra_transaction_ref", "ref-" + key)).setup();
        activity = controller.get();
        await(() -> activity.loadTask == null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pairs: view id and its text, or whether it shows. */
    private void expect(Object... pairs) {
        // Takes alternating view ids and expected values. A Boolean is compared with whether the
        // view is VISIBLE, so INVISIBLE and GONE both count as false. Any other value is compared
        // with the text, so that view must be a TextView.
        for (int i = 0; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            Object value = pairs[i + 1] instanceof Boolean ? activity.findViewById(id).getVisibility() == View.VISIBLE : text(id);
            assertEquals(pairs[i + 1], value);
        }
    }

    /** Fours: status, extra column (", name", or "" for none), its value, status text. */
    private void statuses(Object... cases) throws Exception {
        // Each case inserts a type 1 payment under s plus its index (s0, s4, s8, …), so keys never
        // clash within one call, and then opens a fresh activity. When the column is empty no
        // value is bound, so the third item of that case is ignored. activity is left on the last
        // case.
        for (int i = 0; i < cases.length; i += 4) {
            txn("s" + i, 1, (Integer) cases[i], (String) cases[i + 1], "".equals(cases[i + 1]) ? new Object[0] : new Object[] {cases[i + 2]});
            assertEquals(cases[i + 3], status("s" + i));
        }
    }

    private String status(String key) throws Exception {
        start(key, null);
        return text(status_text);
    }

    /**
     * Removes and returns the next started intent, or null when none is queued.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent started(Class<?> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Clicks the first URLSpan with a null view, so this works only if that span's onClick does
     * not read the view.
     */
    private void clickLink() {
        Spanned link = (Spanned) ((TextView) activity.findViewById(status_text)).getText();
        link.getSpans(0, link.length(), URLSpan.class)[0].onClick(null);
    }

    /**
     * Calls onCreateOptionsMenu on a fresh menu so its items can be inspected; clicks still go
     * through the shadow.
     */
    private RoboMenu menu() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static String message(AlertDialog dialog) {
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sentPaymentIsBoundEndToEndAndItsIdCopied() throws Exception {
        txn("k1", 1, 405, ", id, method_id, bank_transaction_id, timestamp, update_timestamp",
                "t1", "m1", "BTX123", 1700000000000L, 1700000600000L);
        start("k1", "t1");
        // ₹250.00 is the amount 250 in INR with two decimals, and ••7890 is the last four digits
        // of the account m1.
        expect(display_payment_amount, "₹250.00", status_icon, "INR", status_text, "Paid to Asha Rao",
                payment_note_text, "Dinner", payment_send_action, "To", payment_people_info, "Asha Rao",
                payment_bank_action, "Paid from", payment_bank_info, "State Bank ••7890",
                payment_transaction_id_text, "BTX123", short_description_text, "You sent ₹250.00",
                payment_notes_container, true, separator_notes, true, separator_transaction_id, true,
                payment_transaction_id_container, true, status_aux_text, false, action_buttons_container, false);
        assertTrue(text(transaction_time).contains("2023 at "));
        // A long press copies bank_transaction_id BTX123, not the id column t1.
        assertTrue(activity.findViewById(payment_transaction_id_container).performLongClick());
        assertEquals("BTX123", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0)
                .getText().toString());
        assertEquals("Transaction ID copied", ShadowToast.getTextOfLatestToast());

        activity.findViewById(payment_method_container).performClick();
        Intent details = started(BankAccountDetailsActivity.class);
        assertEquals("m1", ((BankAccount) details.getSerializableExtra("extra_bank_account")).methodId);

        assertEquals("View in chat", menu().findItem(menuitem_view_in_chat).getTitle().toString());
        shadowOf(activity).clickMenuItem(menuitem_view_in_chat);
        Intent chat = started(Conversation.class);
        assertEquals(PEER, chat.getStringExtra("jid"));
        assertEquals("k1", chat.getStringExtra("key_id"));
        // row_id 1 expects the message from putIn to be the first row in messages.
        assertEquals(1L, chat.getLongExtra("row_id", -1));
    }

    @Test
    public void receivedPaymentIsBoundEndToEnd() throws Exception {
        // Type 2 puts ME on the receiver side. No message has key k2 and no bank_transaction_id is
        // set, so the notes and transaction id rows are hidden.
        txn("k2", 2, 106, ", id, method_id", "t2", "m1");
        start("k2", "t2");
        expect(status_text, "Received", status_icon, "INR", payment_send_action, "From",
                payment_bank_action, "Paid into", short_description_text, "Asha sent you ₹250.00",
                payment_notes_container, false, separator_notes, false, separator_transaction_id, false,
                payment_transaction_id_container, false);
        // Unlike k1, this transaction gets no view-in-chat item.
        assertNull(menu().findItem(menuitem_view_in_chat));

        activity.findViewById(payment_people_container).performClick();
        assertEquals(PEER, started().getStringExtra("jid"));
    }

    @Test
    public void plainStatusTexts() throws Exception {
        // Status 408 takes its refund text from country_status (402 or 1), and the unknown status
        // 999 falls back to Processing.
        statuses(103, "", null, "Waiting for the bank. This can take 2 to 3 working days.",
                408, ", country_status", 402, "Refunded: Asha Rao did not accept in time.",
                408, ", country_status", 1, "Refunded: the payment was not completed.",
                999, "", null, "Processing");
        // Checks the last activity statuses opened, the one for status 999.
        expect(status_icon, "inr");
    }

    @Test
    public void errorCodesRefineTheFailure() throws Exception {
        // With a bank account (method_id m1), error 1001 on status 406 gives a reset link that
        // opens PinResetActivity with education type 2.
        txn("e1", 1, 406, ", method_id, error_code", "m1", "1001");
        assertEquals("You entered an incorrect UPI PIN. Forgot your UPI PIN?", status("e1"));
        expect(status_aux_text, "Error code: 1001");
        clickLink();
        assertEquals(2, started(PinResetActivity.class).getIntExtra("extra_set_pin_education_type", 0));

        // Without method_id the link starts nothing and shows a dialog asking for a bank account.
        txn("e2", 1, 406, ", error_code", "1002");
        assertEquals("You entered an incorrect UPI PIN too many times.", status("e2"));
        clickLink();
        assertNull(started());
        assertEquals("Add a bank account to reset your PIN.", message(ShadowAlertDialog.getLatestAlertDialog()));

        // Status 407 gives 1001 the same text as 406 but 1002 a different wording, and an unknown
        // code such as x leaves the plain failure text.
        statuses(406, ", error_code", "1003", "Payment failed: the limit is 10 payments or ₹100,000.00 a day.",
                407, ", error_code", "1001", "You entered an incorrect UPI PIN. Forgot your UPI PIN?",
                407, ", error_code", "1002", "You entered an incorrect PIN too many times. Forgot your PIN?",
                406, ", error_code", "x", "Payment failed");
    }

    @Test
    public void countdownFor402And102() throws Exception {
        // 18,000,000 ms is 5 h, so soon is 4 h 59 min away yet shows 5 hours left: the time left
        // is rounded up. Likewise 1,800,000 ms (30 min) on status 102 shows as 1 hour.
        long soon = System.currentTimeMillis() + 18_000_000 - 60_000;
        // An expiry 1000 ms after the epoch is long past, which gives the could-not-be-processed
        // text. Status 401 shows Processing whatever its expiry.
        statuses(402, ", expiry_timestamp", soon, "Waiting for Asha Rao to set up payments. 5 hours left.",
                402, ", expiry_timestamp", 1000, "Payment to Asha Rao could not be processed.",
                102, ", expiry_timestamp", System.currentTimeMillis() + 1_800_000,
                "Processing. Waiting for the bank setup, 1 hour left.",
                401, ", expiry_timestamp", soon, "Processing");
    }

    @Test
    public void requestsUseRequestWording() throws Exception {
        // txn counts type 20 as sent, so ME is the requester, and the action buttons show for this
        // request.
        txn("r1", 20, 12, "");
        assertEquals("Waiting for them to pay", status("r1"));
        assertEquals("Request details", activity.getActionBar().getTitle().toString());
        expect(payment_send_action, "Requested from", short_description_text, "You requested ₹250.00",
                action_buttons_container, true);
        // Type 10 is a request from PEER to ME. Status 15 on it gives the declined wording.
        txn("r2", 10, 12, "");
        assertEquals("Waiting for your payment", status("r2"));
        expect(payment_send_action, "Requested by", short_description_text, "Asha Rao requested ₹250.00");
        txn("r3", 10, 15, "");
        assertEquals("Request declined", status("r3"));
        expect(short_description_text, "You declined the request from Asha Rao");
    }

    @Test
    public void peopleRowLooksTheHandleUp() throws Exception {
        // asha@upi resolves to PEER, while ravi@upi has no jid and leads to the non-app payee
        // screen.
        TestData.insert("INSERT INTO server_payment_handles VALUES ('asha@upi', 'Asha Rao', ?, 1)", PEER);
        TestData.sql("INSERT INTO server_payment_handles VALUES ('ravi@upi', 'Ravi K', NULL, 0)");
        // The cast makes values a one-element array holding null. A bare null would pass a null
        // array, and values.length would throw.
        txn("h0", 1, 405, ", receiver_handle", (Object) null);
        start("h0", null);
        activity.findViewById(payment_people_container).performClick();
        assertNull(started());

        txn("h1", 1, 405, ", receiver_handle", "asha@upi");
        start("h1", null);
        activity.findViewById(payment_people_container).performClick();
        // The progress bar shows while the handle lookup runs in the background, and await then
        // waits for the screen it opens.
        expect(payment_people_progress_bar, true);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        started(ContactInfo.class);
        assertTrue(BlockList.getInstance().isBlocked(BlockList.getInstance().jidFactory.fromString(PEER)));

        txn("h2", 2, 106, ", sender_handle", "ravi@upi");
        start("h2", null);
        activity.findViewById(payment_people_container).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payee = started(NonAppPayeeActivity.class);
        assertEquals("ravi@upi", payee.getStringExtra("extra_payment_id_handle"));
        assertEquals("Ravi K", payee.getStringExtra("extra_payee_name"));

        // With the server disconnected, the same click ends in an error dialog and starts nothing.
        MessagingServer.getInstance().setConnected(false);
        activity.findViewById(payment_people_container).performClick();
        await(() -> "Cannot verify this UPI ID right now. Try again later.".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        assertNull(started());
    }

    @Test
    public void pendingSyncReachesTheStatsLogger() throws Exception {
        // The logger is reached through shared singletons, so counts are read first and checked as
        // differences.
        PaymentFieldsStatsLogger logger = PaymentManager.getInstance().getCountryConfig().getFieldsStatsLogger();
        // The server has s1 at status 405 and the local row has 401, so opening it starts a sync
        // that writes 405 into the repository.
        TestData.sql("INSERT INTO server_payments VALUES ('s1', 405)");
        txn("s1", 1, 401, ", id", "s1");
        int started = logger.syncsStarted, finished = logger.syncsFinished;
        start("s1", "s1");
        // The sync is already counted when start returns, but its end is awaited separately.
        assertEquals(started + 1, logger.syncsStarted);
        await(() -> logger.syncsFinished == finished + 1);
        assertNull(logger.lastSyncError);
        assertEquals(405, TransactionRepository.getInstance().getTransaction("s1", "s1").status);

        // s2 exists only locally, so its sync ends with error code 404.
        txn("s2", 1, 401, ", id", "s2");
        start("s2", "s2");
        await(() -> logger.syncsFinished == finished + 2);
        assertEquals(404, logger.lastSyncError.code);
    }

    @Test
    public void noTransactionCloses() throws Exception {
        // No row has key none, so the activity finishes itself.
        start("none", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stateSurvivesRecreationAndBackOpensHistory() throws Exception {
        txn("r5", 10, 12, ", id", "q5");
        start("r5", "q5");
        // recreate builds a new instance, so activity is read again and its load awaited before
        // the restored fields are checked.
        controller.recreate();
        activity = controller.get();
        await(() -> activity.loadTask == null);
        assertEquals("r5", activity.transactionKey.id);
        assertEquals("q5", activity.transactionId);
        assertEquals("ref-r5", activity.transactionRef);
        assertTrue(activity.isPendingRequest);
        expect(status_text, "Waiting for your payment");

        // Back from this pending request opens the history with extra_show_requests set.
        activity.onBackPressed();
        Intent history = started(PaymentTransactionHistoryActivity.class);
        assertTrue(history.getBooleanExtra("extra_show_requests", false));
    }
}
