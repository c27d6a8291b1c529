/*
 * Shows the detail screen for one payment transaction or payment request. onCreate or onNewIntent
 * reads a message key, transaction id and ref from the saved state or the launching intent, then
 * loadTransaction starts a background task. That task fetches the transaction, its bank account
 * when a method id is set, and the chat message built for it. On completion it stores the message,
 * refreshes the options menu and hands the data to bindTransaction, which fills the notes, amount,
 * status, peer, bank, description and bank-id views and sets their click handlers. Pending
 * non-request transactions are also synced, with each outcome reported to the country stats logger
 * through the request callbacks.
 */
package com.quabevik.payments.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevik.BaseActivity;
import com.quabevik.BlockList;
import com.quabevik.ContactHelper;
import com.quabevik.ContactInfo;
import com.quabevik.Conversation;
import com.quabevik.R;
import com.quabevik.ReadMoreTextView;
import com.quabevik.WaTextView;
import com.quabevik.contact.PlaceholderProvider;
import com.quabevik.contact.photos.ContactLoaderFactory;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;
import com.quabevik.data.MessageBuilder;
import com.quabevik.data.payments.BankAccount;
import com.quabevik.data.payments.PaymentStore;
import com.quabevik.data.payments.PaymentTransaction;
import com.quabevik.data.payments.TransactionRepository;
import com.quabevik.jid.JidFactory;
import com.quabevik.payments.ActionButtonsPresenter;
import com.quabevik.payments.PaymentCountryActionsHelper;
import com.quabevik.payments.PaymentError;
import com.quabevik.payments.PaymentFeatureFlags;
import com.quabevik.payments.PaymentIdResolver;
import com.quabevik.payments.PaymentRequest;
import com.quabevik.payments.PaymentResponse;
import com.quabevik.payments.PaymentStateHolder;
import com.quabevik.payments.PaymentSyncer;
import com.quabevik.payments.TransactionSyncer;
import com.quabevik.payments.format.TransactionTextFormatter;
import com.quabevik.payments.lookup.PaymentIdLookup;
import com.quabevik.registration.SpanUtils;
import com.whatsapp.protocol.MessageUtils;
import com.whatsapp.protocol.ProtocolMessage;
import com.whatsapp.util.Assert;
import com.whatsapp.util.AsyncWorker;
import com.whatsapp.util.Log;
import com.whatsapp.util.MessageKeyUtils;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * PaymentRequest.Callback receives the outcome of the pending-transaction sync started in
 * bindTransaction. ActionButtonsPresenter.Listener lets the action buttons ask for a reload
 * through reloadTransaction.
 */
public class PaymentTransactionDetailsActivity extends BaseActivity implements PaymentRequest.Callback, ActionButtonsPresenter.Listener {

    /**
     * The task is a non-static inner class, so it holds the activity and reads its singletons and
     * fields directly. For that reason onDestroy cancels it, and a newer load cancels any older
     * one.
     */
    @SuppressLint("StaticFieldLeak")
    final class PaymentTransactionLoadTask extends AsyncTask {

        /**
         * The key and id are captured when the task is built, so a later onNewIntent that replaces
         * the activity's fields does not change what this task fetches.
         */
        private final ProtocolMessage.Key transactionKey;
        private final String transactionId;

        PaymentTransactionLoadTask(ProtocolMessage.Key key, String id) {
            transactionKey = key;
            transactionId = id;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            // The repository is queried with the message key's id and the transaction id, and it
            // may return null. A null result is carried through and handled in onPostExecute.
            PaymentTransaction txn = transactionRepository.getTransaction(transactionKey.id, transactionId);
            BankAccount bankAccount = null;
            // A bank account is looked up only when a transaction exists and its method id is
            // non-empty. Otherwise it stays null, which later hides the bank row and selects the
            // no-forgot PIN strings.
            if (txn != null) {
                if (!TextUtils.isEmpty(txn.methodId)) {
                    bankAccount = paymentStore.getBankAccount(txn.methodId);
                }
            }

            // This message may be null. When it is, bindTransaction hides the notes section and
            // onCreateOptionsMenu leaves out the View in chat item.
            ProtocolMessage txnMsg = messageBuilder.getMessage(txn);
            // The three results are bundled together because doInBackground can hand only one
            // object to onPostExecute.
            return new PaymentTransactionInfo(
                    bankAccount,
                    txn,
                    txnMsg
            );
        }

        @Override
        protected final void onPostExecute(Object info) {
            final PaymentTransactionInfo paymentTransactionInfo = (PaymentTransactionInfo) info;
            final PaymentTransactionDetailsActivity activity = PaymentTransactionDetailsActivity.this;
            // The progress dialog shown by onCreate or onNewIntent is dismissed before the result
            // is checked, so it closes on both the success path and the failure path.
            activity.dismissProgressDialog();
            // Without a transaction there is nothing to show, so the screen closes instead of
            // binding empty views.
            if (paymentTransactionInfo.transaction == null){
                Log.e("PAY: empty PaymentTransactionInfo");
                activity.finish();
            } else {
                // The message is stored before bindTransaction runs, because bindTransaction reads
                // this field for the notes and the action buttons, and onCreateOptionsMenu reads
                // it as well.
                activity.transactionMessage = paymentTransactionInfo.transactionMessage;
                // The sync is posted to the shared async worker with a one-element list holding
                // only this transaction's id, so it stays off the main thread.
                asyncWorker.execute(() -> paymentSyncer.sync(Arrays.asList(paymentTransactionInfo.transaction.id)));
                // invalidateOptionsMenu makes onCreateOptionsMenu run again. Now that the message
                // is known, the View in chat item can be added.
                if (activity.transactionMessage != null) {
                    activity.invalidateOptionsMenu();
                }
                activity.bindTransaction(paymentTransactionInfo.transaction, paymentTransactionInfo.bankAccount);
            }
            // The field is cleared once the task finishes, so neither onDestroy nor a later
            // loadTransaction tries to cancel a task that has already completed.
            activity.loadTask = null;
        }
    }

    /**
     * This holder carries the three load results from the background thread to onPostExecute,
     * where it is unpacked.
     */
    static final class PaymentTransactionInfo {

         BankAccount bankAccount;
         PaymentTransaction transaction;
         ProtocolMessage transactionMessage;

        PaymentTransactionInfo(BankAccount bank, PaymentTransaction txn, ProtocolMessage message) {
            bankAccount = bank;
            transaction = txn;
            transactionMessage = message;
        }
    }

    /**
     * Each collaborator is a process-wide singleton fetched once, when the activity is
     * constructed.
     */
    protected final ContactHelper contactHelper = ContactHelper.getInstance();
    protected final AsyncWorker asyncWorker = AsyncWorker.getInstance();
    protected final JidFactory jidFactory = JidFactory.getInstance();
    protected final PaymentStore paymentStore = PaymentStore.getInstance();
    protected final ContactLoaderFactory contactLoaderFactory = ContactLoaderFactory.getInstance();
    protected final TransactionTextFormatter transactionTextFormatter = TransactionTextFormatter.getInstance();
    protected final PlaceholderProvider placeholderProvider = PlaceholderProvider.getInstance();
    protected final ContactStore contactStore = ContactStore.getInstance();
    protected final com.quabevik.payments.PaymentManager paymentManager = com.quabevik.payments.PaymentManager.getInstance();
    protected final BlockList blockList = BlockList.getInstance();
    protected final MessageBuilder messageBuilder = MessageBuilder.getInstance();
    protected final PaymentStateHolder paymentStateHolder = PaymentStateHolder.getInstance();
    protected final PaymentFeatureFlags paymentFeatureFlags = PaymentFeatureFlags.getInstance();
    protected final TransactionSyncer transactionSyncer = TransactionSyncer.getInstance();
    protected final TransactionRepository transactionRepository = TransactionRepository.getInstance();
    protected final ActionButtonsPresenter actionButtonsPresenter = ActionButtonsPresenter.getInstance();
    protected final PaymentSyncer paymentSyncer = PaymentSyncer.getInstance();
    /**
     * This field holds the load currently in flight, or null when none is running. loadTransaction
     * replaces it, and onPostExecute and onDestroy clear it.
     */
    public PaymentTransactionLoadTask loadTask;
    /**
     * The value comes from the bound transaction and is kept across recreation through
     * onSaveInstanceState. navigateToHistory passes it as extra_show_requests when it opens the
     * history screen.
     */
    public boolean isPendingRequest;
    /**
     * The value is set by the load task and read by bindTransaction, the options menu and the View
     * in chat action.
     */
    public ProtocolMessage transactionMessage;
    /**
     * The key, id and ref identify which transaction to load. They come from the saved state, the
     * launching intent or onNewIntent. The ref is only saved and restored here.
     */
    protected ProtocolMessage.Key transactionKey;
    protected String transactionId;
    protected String transactionRef;


    /**
     * The three local flags record which optional sections end up visible, so the separators
     * between them can be set at the end of the method. The method can run more than once, from
     * reloadTransaction or onNewIntent, so branches that hide or clear a view matter as much as
     * the branches that show it.
     */
    void bindTransaction(final PaymentTransaction txn, final BankAccount bankAccount) {
        boolean showPaymentNotes;
        boolean showPaymentBank;
        boolean showPaymentTransactionId;

        // The action bar title picks the request details string or the transaction details string,
        // depending on txn.isRequest().
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(locale.getString(txn.isRequest() ? R.string.request_details : R.string.transaction_details));
        }
        // The notes section is shown only when a message was loaded and its note text is
        // non-empty. In every other case the container is hidden.
        if (transactionMessage != null && !TextUtils.isEmpty(transactionMessage.getNoteText())) {
            ReadMoreTextView readMoreTv =  findViewById(R.id.payment_note_text);
            readMoreTv.setEmojiText(transactionMessage.getNoteText(), null);
            findViewById(R.id.payment_notes_container).setVisibility(View.VISIBLE);
            showPaymentNotes = true;
        } else {
            findViewById(R.id.payment_notes_container).setVisibility(View.GONE);
            showPaymentNotes = false;
        }

        // The amount view is only set and shown when an amount exists. A null amount leaves the
        // view as the layout or an earlier bind left it.
        if (txn.amount != null) {
            TextView tv =  findViewById(R.id.display_payment_amount);
            tv.setText(TransactionTextFormatter.formatAmount(locale, txn.amount,
                            txn.getCurrency()));
            tv.setVisibility(View.VISIBLE);
        }

        // The bank row needs a loaded account and a transaction that does not hide its payment
        // method.
        if (bankAccount == null || txn.hidesPaymentMethod()) {
            showPaymentBank = false;
        } else {
            showPaymentBank = true;
        }
        // The update time is written only when it is positive and differs from the creation
        // timestamp. For example, timestamp 1000 with updateTimestamp 1000, or with
        // updateTimestamp 0, skips this view, and only the send time below is shown.
        if (txn.updateTimestamp > 0 && txn.updateTimestamp != txn.timestamp) {
            TextView tv =  findViewById(R.id.transaction_time);
            tv.setText(locale.formatString(R.string.time_and_date,
                    new Object[]{com.whatsapp.util.DateTimeText.join(locale, common.util.text.helpers.FormatUtils.formatDate(locale, txn.updateTimestamp), com.quabevik.core.text.TimeFormatter.formatTime(locale, txn.updateTimestamp))}));
        }
        PaymentsIconView statusIcon =  findViewById(R.id.status_icon);
        // The status color tints the icon's background drawable. SRC_ATOP keeps the drawable's
        // shape and replaces its color.
        int color = getResources().getColor(TransactionTextFormatter.getStatusColor(txn));
        statusIcon.getBackground().setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP);
        // The currency text is lowercased in the UI locale, then uppercased for statuses 405, 106
        // and 17. Below, those three map to the sender-completed, receiver-completed and
        // request-fulfilled strings.
        String currencyText = txn.getCurrency().currencyIconText.toLowerCase(com.quabevik.core.text.LocaleUtils.toLocale(locale.languageTag));
        if (txn.status == 405 || txn.status == 106 || txn.status == 17) {
            currencyText = currencyText.toUpperCase(com.quabevik.core.text.LocaleUtils.toLocale(locale.languageTag));
        }
        statusIcon.setText(currencyText);

        String statusText;
        // The helper may be null. Every error-code check in this method first checks it for null.
        CountryErrorHelper countryErrorHelper = paymentManager.getCountryConfig().getCountryErrorHelper();
        TextView statusTextView =  findViewById(R.id.status_text);
        // This branch handles only status 406 with an error code. If the code is neither an
        // incorrect PIN nor max retries, statusText stays null, and the switch below then runs the
        // general 406 checks.
        if (countryErrorHelper != null &&
                txn.status == 406 &&
                txn.errorCode != null) {
            String pinName = locale.getString(paymentManager.getCountryConfig().getPaymentPinName());
            statusText = null;
            // An error code that cannot be parsed becomes -1, and that value is then passed to the
            // helper's checks.
            int errorCode = common.util.text.helpers.FormatUtils.parseInt(txn.errorCode, -1);
            if (countryErrorHelper.isIncorrectPin(errorCode)) {
                // With no bank account the no-forgot variants are used, because the PIN reset
                // handler below needs an account to open the reset screen.
                if (bankAccount == null) {
                    statusText = locale.formatString(R.string.transaction_details_incorrect_pin_no_forgot,
                            new Object[]{pinName});
                } else {
                    statusText = locale.formatString(R.string.transaction_details_incorrect_pin,
                            new Object[]{pinName});
                }
            } else if (countryErrorHelper.isMaxPinRetries(errorCode)) {
                if (bankAccount == null) {
                    statusText = locale.formatString(R.string.transaction_details_max_pin_retries_no_forgot,
                            new Object[]{pinName});
                } else {
                    statusText = locale.formatString(R.string.transaction_details_max_pin_retries,
                            new Object[]{pinName});
                }
            }
        } else {
            statusText = null;
        }

        if (statusText != null) {
            // A link span is built from the status text, the "forgot-pin" tag, the incoming link
            // color and a handler. The handler opens the country's PIN reset screen with the bank
            // account and education type 2. When there is no reset class or no account, it shows a
            // dialog instead.
            final CharSequence forgotPinSpan = SpanUtils.makeLinkSpan(statusText,
                    "forgot-pin",
                    getResources().getColor(R.color.link_color_incoming),
                    () -> {

                                Class clazz = paymentManager.getCountryConfig().getPinResetByCountry();
                                if (clazz != null && bankAccount != null) {
                                    Intent intent = new Intent(PaymentTransactionDetailsActivity.this,
                                            clazz);
                                    intent.putExtra("extra_bank_account",
                                            bankAccount);
                                    intent.putExtra("extra_set_pin_education_type", 2);
                                    startActivity(intent);
                                } else {
                                    showMessageDialog(R.string.transaction_details_incorrect_pin_no_account_dialog);
                                }
                        }
                        );
            statusTextView.setText(forgotPinSpan);
            // LinkMovementMethod is what lets taps on the text reach the link span. Without it the
            // forgot-PIN handler would never run.
            statusTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {

            // Several status strings below use the peer name as their argument.
            String peerName = transactionTextFormatter.getPeerName(txn);
            // Each listed status maps to its own string. Any status not listed falls to default
            // and shows the processing text.
            switch (txn.status) {
                case 103:
                case 104:
                    // The values 2 and 3 are passed as the format arguments of the placeholder
                    // string.
                    statusText = locale.formatString(R.string.transaction_status_da_sender_with_placeholders,
                            new Object[]{2, 3});
                    break;
                case 402:
                    // For 402, the pending receiver-setup plural is used only when country data
                    // exists and the time remaining formats to non-null. In every other case
                    // control leaves the if blocks and uses the failed-processing string.
                    if (txn.countryData != null) {
                        Pair<Integer, String> timeRemaining = transactionTextFormatter.formatTimeRemaining(transactionTextFormatter.getTimeRemaining(txn));
                        if (timeRemaining != null) {
                            statusText = locale.formatPlural(R.plurals.transaction_status_pending_receiver_setup,
                                    timeRemaining.first, new Object[]{peerName, timeRemaining.second});
                            break;
                        }
                    }
                    statusText = locale.formatString(R.string.transaction_status_failed_processing, new Object[]{peerName});
                    break;
                case 403:
                case 410:
                    statusText = locale.formatString(R.string.transaction_status_failed_processing,
                            new Object[]{peerName});
                    break;
                case 404:
                case 411:
                    statusText = locale.getString(R.string.transaction_status_refunded_pending);
                    break;
                case 405:
                    statusText = locale.formatString(R.string.transaction_status_sender_completed,
                            new Object[]{peerName});
                    break;
                case 406:
                case 407:
                    // 406 and 407 start from the generic failed text, and the first matching error
                    // check refines it. If no check matches, the generic text stays. A 406 with an
                    // incorrect-PIN or max-retries code was already handled by the branch above,
                    // so those two checks here take effect only for 407.
                    statusText = locale.getString(R.string.transaction_status_failed);
                    if (txn.errorCode != null && countryErrorHelper != null) {
                        int errorCode = common.util.text.helpers.FormatUtils.parseInt(txn.errorCode, -1);
                        if (countryErrorHelper.isMaxTransactionsReached(errorCode)) {
                            // The count 10 and the amount 100000, formatted in the transaction's
                            // currency, fill the two placeholders of this string.
                            statusText = locale.formatString(R.string.transaction_status_max_transactions_reached,
                                    new Object[]{10,
                                            txn.getCurrency().format(locale,
                                                    new BigDecimal(100000))});
                        } else if (countryErrorHelper.isIncorrectPin(errorCode)) {
                            statusText = locale.formatString(R.string.transaction_details_incorrect_pin,
                                    new Object[]{locale.getString(paymentManager.getCountryConfig().getPaymentPinName())});
                        } else if (countryErrorHelper.isInsufficientBalance(errorCode)) {
                            statusText = locale.getString(R.string.transaction_details_insufficient_balance);
                        } else if (countryErrorHelper.isIssuerMaxNum(errorCode)) {
                            statusText = locale.getString(R.string.transaction_details_issuer_max_num);
                        } else if (countryErrorHelper.isIssuerMaxAmount(errorCode)) {
                            statusText = locale.getString(R.string.transaction_details_issuer_max_amount);
                        } else if (countryErrorHelper.isMaxPinRetries(errorCode)) {
                            statusText = locale.getString(R.string.transaction_details_max_pin_retries);
                        } else if (countryErrorHelper.isCreditLegErrorRefund(errorCode)) {
                            statusText = locale.getString(R.string.transaction_details_credit_leg_error_refund);
                        }
                    }
                    break;
                case 408:
                    // A 408 shows the expired-refund text naming the peer only when the country
                    // data's own status is 402. Otherwise it shows the incomplete-refund text.
                    statusText = txn.countryData != null && txn.countryData.getStatus() == 402 ? locale.formatString(R.string.transaction_status_refunded_expired,
                            new Object[]{peerName}) : locale.getString(R.string.transaction_status_refunded_incomplete);
                    break;
                case 409:
                    statusText = locale.getString(R.string.transaction_status_refund_failed);
                    break;
                case 412:
                    statusText = locale.formatString(R.string.transaction_status_pending_refund_with_placeholders,
                            new Object[]{2, 3});
                    break;
                case 15:
                    statusText = locale.getString(R.string.payments_request_status_request_declined);
                    break;
                case 102:
                case 401:
                    //Process the payment of the transaction (payment is processing).
                    statusText = locale.getString(R.string.payments_transaction_status_processing);

                    // Statuses 102 and 401 share the processing text. Only 102 with country data
                    // and a non-null remaining time switches to the pending-setup plural.
                    if (txn.status == 102 && txn.countryData != null) {
                        Pair<Integer, String> timeRemaining = transactionTextFormatter.formatTimeRemaining(transactionTextFormatter.getTimeRemaining(txn));
                        if (timeRemaining != null) {
                            statusText = locale.formatPlural(R.plurals.transaction_status_pending_setup,
                                    timeRemaining.first, new Object[]{timeRemaining.second});
                        }
                    }
                    break;
                case 105:
                    statusText = locale.getString(R.string.payments_transaction_status_failed);
                    break;
                case 106:
                    statusText = locale.getString(R.string.transaction_status_receiver_completed);
                    break;
                case 107:
                    statusText = locale.getString(R.string.transaction_status_receiver_expired);
                    break;
                case 12:
                    statusText = locale.getString(R.string.payments_request_status_requester_wait);
                    // Status 12 shows the requester wording by default. It switches to the
                    // requestee wording when the type is 20 and the sender is the local user.
                    if (txn.type == 20 && contactHelper.isOwnJid(txn.senderJid)) {
                        statusText = locale.getString(R.string.payments_request_status_requestee_wait);
                    }
                    break;
                case 13:
                case 14:
                    statusText = locale.getString(R.string.payments_request_status_request_failed);
                    break;
                case 16:
                    statusText = locale.getString(R.string.payments_request_status_request_expired);
                    break;
                case 17:
                    statusText = locale.getString(R.string.payments_request_status_request_fulfilled);
                    break;
                case 18:
                    statusText = locale.getString(R.string.payments_request_status_canceled);
                    break;
                default:
                    statusText = locale.getString(R.string.payments_transaction_status_processing);
                    break;
            }
            statusTextView.setText(statusText);
        }
        // The auxiliary status line is bound for every transaction, whichever status branch ran
        // above.
        transactionTextFormatter.bindStatusAuxText((TextView) findViewById(R.id.status_aux_text), txn);

        String sendAction = "";
        // Each of the types 1, 2, 10 and 20 gets its own counterpart label. Any other type leaves
        // the label empty, which hides the whole people section below.
        switch (txn.type) {
            case 1:
                sendAction = locale.getString(R.string.transaction_detail_receiver_label);
                break;
            case 2:
                sendAction = locale.getString(R.string.transaction_detail_sender_label);
                break;
            case 10:
                sendAction = locale.getString(R.string.transaction_detail_requester_label);
                break;
            case 20:
                sendAction = locale.getString(R.string.transaction_detail_requestee_label);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(sendAction)) {
            Contact contact;
            String txnJidValue;
            TextView actionTv =  findViewById(R.id.payment_send_action);
            actionTv.setText(sendAction);
            String peopleInfo = transactionTextFormatter.getPeerName(txn);
            TextView peopleInfoTv =  findViewById(R.id.payment_people_info);
            peopleInfoTv.setText(peopleInfo);
            // The send time is written only for a positive timestamp. A zero timestamp leaves the
            // time view unchanged.
            if (txn.timestamp > 0) {
                String date = locale.formatString(R.string.time_and_date, new Object[]{com.whatsapp.util.DateTimeText.join(locale,
                        common.util.text.helpers.FormatUtils.formatDate(locale, txn.timestamp), com.quabevik.core.text.TimeFormatter.formatTime(locale, txn.timestamp))});
                TextView sendActionTimeTv =  findViewById(R.id.payment_send_action_time);
                sendActionTimeTv.setText(date);
            }

            // Types 1 and 20 show the receiver, and types 2 and 10 show the sender. When that side
            // has a jid, its contact and avatar are loaded. Without a jid, a placeholder avatar is
            // shown and the handle is taken from the country data, if present, for the lookup
            // click.
            if (txn.type == 1 || txn.type == 20) {
                if (TextUtils.isEmpty(txn.receiverJid)) {
                    ImageView peopleIcon =  findViewById(R.id.payment_people_icon);
                    peopleIcon.setImageBitmap(placeholderProvider.getBitmap(R.drawable.avatar_contact));
                    if (txn.countryData != null) {
                        txnJidValue = txn.countryData.getReceiverHandle();
                    } else {
                        txnJidValue = null;
                    }
                    contact = null;
                } else {
                    contact = contactStore.getContact(txn.receiverJid);
                    ImageView peopleIcon =  findViewById(R.id.payment_people_icon);
                    contactLoaderFactory.createAvatarLoader(this).loadAvatar(contact, peopleIcon, true);
                    txnJidValue = null;
                }
            } else if (txn.type == 2 || txn.type == 10) {
                if (!TextUtils.isEmpty(txn.senderJid)) {
                    contact = contactStore.getContact(txn.senderJid);
                    ImageView peopleIcon =  findViewById(R.id.payment_people_icon);
                    contactLoaderFactory.createAvatarLoader(this).loadAvatar(contact, peopleIcon, true);
                    txnJidValue = null;
                } else {
                    contact = null;
                    ImageView peopleIcon =  findViewById(R.id.payment_people_icon);
                    peopleIcon.setImageBitmap(placeholderProvider.getBitmap(R.drawable.avatar_contact));
                    if (txn.countryData != null) {
                        txnJidValue = txn.countryData.getSenderHandle();
                    } else {
                        txnJidValue = null;
                    }
                }
            } else {
                contact = null;
                txnJidValue = null;
            }
            // A known contact opens its contact screen. A handle alone opens the payment-id
            // lookup, but only when the feature flag allows it. Otherwise the listener is cleared,
            // so a handler left by an earlier bind cannot fire for this transaction.
            if (contact != null) {
                findViewById(R.id.payment_people_container).setOnClickListener(
                        new ContactClickListener(this, contact));
            } else if (!TextUtils.isEmpty(txnJidValue) && paymentFeatureFlags.isContactLookupEnabled()) {
                findViewById(R.id.payment_people_container).setOnClickListener(
                        new PaymentIdClickListener(this, txnJidValue));
            } else {
                findViewById(R.id.payment_people_container).setOnClickListener(null);
            }
        } else {
            findViewById(R.id.payment_people_container).setVisibility(View.GONE);
        }

        // Type 1 labels the account as the sender bank, and every other type labels it as the
        // receiver bank.
        if (showPaymentBank) {
            String sendTo;
            if (txn.type == 1) {
                sendTo = locale.getString(R.string.transaction_sender_bank_label);
            } else {
                sendTo = locale.getString(R.string.transaction_receiver_bank_label);
            }
            TextView bankActionTv =  findViewById(R.id.payment_bank_action);
            bankActionTv.setText(sendTo);
            String bankInfo = common.util.text.helpers.FormatUtils.formatBankInfo(paymentManager,
                    locale,
                    bankAccount);
            TextView bankInfoTv =  findViewById(R.id.payment_bank_info);
            bankInfoTv.setText(bankInfo);
            findViewById(R.id.payment_method_container).setOnClickListener(
                    new BankAccountClickListener(this, bankAccount));
            findViewById(R.id.payment_method_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.payment_method_container).setVisibility(View.GONE);
        }
        WaTextView generatedTransactionDescription =  findViewById(R.id.short_description_text);
        String transactionDescription = null;
        if (txn.isRequest()) {
            String requestAmount = transactionTextFormatter.getRequestAmountText(txn);
            String userName = transactionTextFormatter.getRequesterName(txn);
            // Whether the user issued the request is decided by comparing the requester name with
            // the localized "you" string.
            boolean requestIssuedByUser = userName.equals(locale.getString(R.string.you));
            // Statuses 13/14, 15, 16, 18 and 19 each get a failed, rejected, expired, canceled or
            // canceling line, with a variant for each of the two requester cases. Any other
            // request status gets the generic line with the requester name and amount.
            if (txn.status == 13 || txn.status == 14) {
                if (requestIssuedByUser) {
                    transactionDescription = locale.getString(R.string.transaction_short_status_requested_failed_user);
                } else {
                    transactionDescription = locale.formatString(R.string.transaction_short_status_requested_failed, new Object[]{userName});
                }
            } else if (txn.status == 15) {
                if (requestIssuedByUser) {
                    transactionDescription = locale.getString(R.string.transaction_short_status_requested_rejected_user);
                } else {
                    transactionDescription = locale.formatString(R.string.transaction_short_status_requested_rejected, new Object[]{userName});
                }
            } else if (txn.status == 16) {
                if (requestIssuedByUser) {
                    transactionDescription = locale.getString(R.string.transaction_short_status_requested_expired_user);
                } else {
                    transactionDescription = locale.formatString(R.string.transaction_short_status_requested_expired, new Object[]{userName});
                }
            } else if (txn.status == 18) {
                if (requestIssuedByUser) {
                    transactionDescription = locale.getString(R.string.transaction_short_status_requested_canceled_user);
                } else {
                    transactionDescription = locale.formatString(R.string.transaction_short_status_requested_canceled, new Object[]{userName});
                }
            } else if (txn.status == 19) {
                if (requestIssuedByUser) {
                    transactionDescription = locale.getString(R.string.transaction_short_status_requested_canceling_user);
                } else {
                    transactionDescription = locale.formatString(R.string.transaction_short_status_requested_canceling, new Object[]{userName});
                }
            } else {
                transactionDescription = locale.formatString(R.string.payments_request_short_message,
                        new Object[]{userName,
                                requestAmount});
            }
        } else {
            // For payments, 405 and 106 give the finished lines, and the 404/406/407/409/411/412
            // group gives the sent-failed line. 408 gives refunded, 105 gives received-failed, and
            // everything else gives the pending line with the peer's short name and the amount.
            String transactionAmount = transactionTextFormatter.getAmountText(txn);
            String counterpartyName = transactionTextFormatter.getPeerShortName(txn);
            if (txn.status == 405) {
                transactionDescription = locale.formatString(R.string.transaction_short_status_sent_finished, new Object[]{transactionAmount});
            } else if (txn.status == 106) {
                transactionDescription = locale.formatString(R.string.transaction_short_status_received_finished, new Object[]{counterpartyName, transactionAmount});
            } else if (txn.status == 406 || txn.status == 407 || txn.status == 412 || txn.status == 409 || txn.status == 411 || txn.status == 404) {
                transactionDescription = locale.formatString(R.string.transaction_short_status_sent_failed, new Object[]{transactionAmount});
            } else if (txn.status == 408) {
                transactionDescription = locale.getString(R.string.transaction_short_status_sent_refunded);
            } else if (txn.status == 105) {
                transactionDescription = locale.formatString(R.string.transaction_short_status_received_failed, new Object[]{counterpartyName});
            } else {
                transactionDescription = locale.formatString(R.string.transaction_short_status_sent_pending, new Object[]{counterpartyName, transactionAmount});
            }
        }
        // An empty description hides the view rather than leaving a blank line in the layout.
        if (!TextUtils.isEmpty(transactionDescription)) {
            generatedTransactionDescription.setText(transactionDescription);
            generatedTransactionDescription.setVisibility(View.VISIBLE);
        } else {
            generatedTransactionDescription.setVisibility(View.GONE);
        }
        View transactionIdContainer =  findViewById(R.id.payment_transaction_id_container);
        TextView transactionIdText =  findViewById(R.id.payment_transaction_id_text);
        String bankTransactionId = txn.bankTransactionId;
        // The bank transaction id row is shown only for an id that passes the validity check. A
        // long press on the row hands the id to the copy listener.
        if (PaymentTransaction.isValidBankTransactionId(bankTransactionId)) {
            transactionIdText.setText(bankTransactionId);
            transactionIdContainer.setVisibility(View.VISIBLE);
            transactionIdContainer.setOnLongClickListener(
                    new TransactionIdLongClickListener(this, bankTransactionId));
        } else {
            transactionIdContainer.setVisibility(View.GONE);
        }

        // The support row always gets a listener built with the current transaction and bank
        // account, so repeated binds replace the previous one.
        findViewById(R.id.payment_support_container).setOnClickListener(
                new SupportClickListener(this, txn, bankAccount));

        // The sync runs only for incomplete, non-request transactions with a non-empty id, and
        // only when the sync flag is on. onSyncStarted here is paired with the onSyncFinished
        // calls in the three request callbacks.
        if (!txn.isComplete()) {
            if (paymentFeatureFlags.isTransactionSyncEnabled()) {
                if (!TextUtils.isEmpty(txn.id) && !txn.isRequest()) {
                    Log.i("PAY: syncing pending transaction: " + txn.id + " status: " + txn.status);
                    paymentManager.getCountryConfig().getFieldsStatsLogger().onSyncStarted();
                    transactionSyncer.syncTransaction(txn.id, this);
                }
            }
        }
        // The same validity check used for the id row decides this flag, so the separators match
        // what was actually shown.
        showPaymentTransactionId = PaymentTransaction.isValidBankTransactionId(txn.bankTransactionId);

        View separatorNotesView =  findViewById(R.id.separator_notes);
        // For example, notes shown with a bank row shows the notes separator, and a bank row with
        // an id row shows the id separator. The extra info separator is only hidden here, and only
        // when none of the three sections is shown.
        boolean showSeparatorNotes = ( showPaymentNotes && (showPaymentBank || showPaymentTransactionId));
        separatorNotesView.setVisibility(showSeparatorNotes ? View.VISIBLE : View.GONE);
        View separatorTxnIdView =  findViewById(R.id.separator_transaction_id);
        separatorTxnIdView.setVisibility(showPaymentTransactionId && showPaymentBank ? View.VISIBLE : View.GONE);
        if (!showPaymentNotes && !showPaymentBank && !showPaymentTransactionId) {
            View paymentInfoSeparatorView =  findViewById(R.id.extra_payment_info_separator);
            paymentInfoSeparatorView.setVisibility(View.GONE);
        }
        // The flag is updated from the freshly bound transaction, so back navigation and the saved
        // state use the latest value.
        isPendingRequest = txn.isPendingRequest();
        View actionButtonsContainer =  findViewById(R.id.action_buttons_container);
        // The container is checked for null before the presenter binds the transaction and its
        // message to it.
        if (actionButtonsContainer != null) {
            actionButtonsPresenter.bind(actionButtonsContainer, this, txn, transactionMessage, true);
        }
    }

    /**
     * On success, onSyncFinished is called with a null error, which closes the stats span opened
     * by onSyncStarted.
     */
    @Override
    public final void onResponseSuccess(PaymentResponse response) {
        Log.i("PAY: syncPendingTransaction onResponseSuccess");
        paymentManager.getCountryConfig().getFieldsStatsLogger().onSyncFinished(null);
    }

    /**
     * A request-side error finishes the sync stats with that error.
     */
    @Override
    public final void onRequestError(PaymentError error) {
        Log.i("PAY: syncPendingTransaction onRequestError: " + error);
        paymentManager.getCountryConfig().getFieldsStatsLogger().onSyncFinished(error);
    }

    /**
     * A response-side error finishes the sync stats the same way a request-side error does.
     */
    @Override
    public final void onResponseError(PaymentError error) {
        Log.i("PAY: syncPendingTransaction onResponseError: " + error);
        paymentManager.getCountryConfig().getFieldsStatsLogger().onSyncFinished(error);
    }

    /**
     * When navigateToHistory reports that it has handled the navigation, the default back handling
     * is skipped.
     */
    @Override
    public void onBackPressed() {
        if (navigateToHistory()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The id is used as both the clip label and the clip text. A missing clipboard service shows
     * the unsupported toast. A NullPointerException from setPrimaryClip is caught and shows that
     * same toast. The method returns true on every path.
     */
    boolean copyTransactionId(String transactionId) {
        ClipboardManager clipboardManager = systemServices.getClipboardManager();
        if (clipboardManager == null) {
            toastManager.show(R.string.view_contact_unsupport, Toast.LENGTH_SHORT);
            return true;
        }
        try {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(transactionId, transactionId));
            toastManager.show(R.string.transaction_bank_id_copied, Toast.LENGTH_SHORT);
        } catch (NullPointerException e) {
            Log.e("paymentTransactionID", e);
            toastManager.show(R.string.view_contact_unsupport, Toast.LENGTH_SHORT);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_transaction_details);
        // A country config is asserted up front, because bindTransaction and the menu actions read
        // it without checking for null.
        Assert.isTrue(paymentManager.hasCountryConfig());
        // If the payment store is not initialized, the screen logs a warning and closes without
        // loading anything.
        if (paymentStore.initialized) {
            // Saved state takes priority over the intent. isPendingRequest is restored only from
            // saved state, and a fresh launch gets its value from the loaded transaction instead.
            if (savedInstanceState != null) {
                transactionKey = MessageKeyUtils.readKeyFromBundle(jidFactory, savedInstanceState);
                transactionId = savedInstanceState.getString("extra_transaction_id");
                transactionRef = savedInstanceState.getString("extra_transaction_ref");
                isPendingRequest = savedInstanceState.getBoolean("extra_is_pending_request_saved_instance");
            } else if (!(getIntent() == null || getIntent().getExtras() == null)) {
                transactionKey = MessageKeyUtils.readKeyFromBundle(jidFactory, getIntent().getExtras());
                transactionId = getIntent().getExtras().getString("extra_transaction_id");
                transactionRef = getIntent().getExtras().getString("extra_transaction_ref");
            }
            loadTransaction();
            // The progress dialog opened here is dismissed in onPostExecute once the load
            // finishes.
            showProgressDialog(R.string.processing);
            return;
        }
        Log.w("PAY: PaymentTransactionDetailsActivity PaymentStore uninitialized");
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The View in chat item is added only after a message has loaded. The load task calls
        // invalidateOptionsMenu so that this check runs again.
        if (transactionMessage != null) {
            menu.add(0, R.id.menuitem_view_in_chat, 0, locale.getString(R.string.payment_view_in_chat));
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The target screen is the country config's account details activity, and the bank account is
     * passed to it as an extra.
     */
    void openBankAccountDetails(BankAccount bankAccount) {
        Intent intent = new Intent(this, paymentManager.getCountryConfig().getAccountDetailsByCountry());
        intent.putExtra("extra_bank_account", bankAccount);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and clearing the field ensures a pending load is told to stop and
        // the task reference is dropped once the activity is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the key, id and ref and starts a fresh load. isPendingRequest is
        // not read here, and the next bind updates it.
        transactionKey = MessageKeyUtils.readKeyFromIntent(jidFactory, intent);
        transactionId = intent.getStringExtra("extra_transaction_id");
        transactionRef = intent.getStringExtra("extra_transaction_ref");
        loadTransaction();
        showProgressDialog(R.string.processing);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Up finishes this screen first, then opens the history screen if this activity was the
        // task root.
        if (item.getItemId() == android.R.id.home) {
            finish();
            navigateToHistory();
            return true;
        } else if (item.getItemId() == R.id.menuitem_view_in_chat) {
            // The chat is opened on the message's remote jid, with the message's row id and key
            // passed as extras.
            long messageId = MessageUtils.getRowId(transactionMessage);
            intent = Conversation.createIntent(this, Assert.notNull(transactionMessage).key.remoteJid);
            intent.putExtra("row_id", messageId);
            MessageKeyUtils.writeKeyToIntent(intent, transactionMessage.key);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.menuitem_debug) {
            Assert.isTrue(paymentManager.hasCountryConfig());
            intent = new Intent();
            String debugClassName = paymentManager.getCountryConfig().getPaymentCountryDebugClassName();
            if (!TextUtils.isEmpty(debugClassName)) {
                intent.setClassName(this, debugClassName);
                intent.putExtra("extra_transaction_id", transactionId);
                MessageKeyUtils.writeKeyToIntent(intent, transactionKey);
                startActivity(intent);
                return true;
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress bar's visibility acts as an in-flight guard, so a second tap during a lookup is
     * ignored. The lookup callback hides the progress bar and shows the icon again before it
     * handles the result.
     */
    final void viewPaymentContact(String phoneOrVpa) {
        final ProgressBar progress =  findViewById(R.id.payment_people_progress_bar);
        final ImageView icon =  findViewById(R.id.payment_people_icon);
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
            PaymentCountryActionsHelper paymentActionsHelper = paymentManager.getCountryConfig().getPaymentCountryActionsHelper();
            new PaymentIdLookup(paymentActionsHelper.requestContext, null).lookup(phoneOrVpa, new PaymentIdResolver.Callback() {
                public void onResolved(boolean valid, String name, String recipientJid, boolean isBlocked, PaymentError error) {
                    progress.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                    // A valid result with no jid opens the country's non-contact info screen with
                    // the handle and the payee name. A valid result with a jid first records the
                    // blocked state in the block list, then opens that contact.
                    if (error == null && valid) {
                        if (TextUtils.isEmpty(recipientJid)) {
                            Intent intent = new Intent(PaymentTransactionDetailsActivity.this, paymentManager.getCountryConfig().getPaymentNonWaContactInfoByCountry());
                            intent.putExtra("extra_payment_id_handle", phoneOrVpa);
                            intent.putExtra("extra_payee_name", name);
                            PaymentTransactionDetailsActivity.this.startActivity(intent);
                        } else {
                            Log.i("PAY: PaymentTransactionDetailsActivity viewContactInfo jid: " + recipientJid + " blocked: " + isBlocked);
                            if (isBlocked) {
                                // Block list updates are made while holding the block list's own
                                // lock.
                                synchronized (blockList) {
                                    blockList.markBlocked(blockList.jidFactory.fromString(recipientJid));
                                }
                            } else {
                                synchronized (blockList) {
                                    blockList.markUnblocked(blockList.jidFactory.fromString(recipientJid));
                                }
                            }
                            ContactInfo.open(contactStore.getContact(recipientJid), PaymentTransactionDetailsActivity.this);
                        }
                        return;
                    }
                    // Any error, or any result that is not valid, ends here and shows the
                    // cannot-verify dialog naming the country's payment id.
                    Log.e("PAY: PaymentTransactionDetailsActivity viewContactInfo error: " + error);
                    showDialog(0, R.string.payment_id_cannot_verify_error_text_default, locale.getString(paymentManager.getCountryConfig().getPaymentIdName()));
                }
            });
        }
    }

    /**
     * The same keys that onCreate reads are saved here, so a recreated activity reloads the same
     * transaction.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MessageKeyUtils.writeKeyToBundle(outState, transactionKey);
        outState.putString("extra_transaction_id", transactionId);
        outState.putString("extra_transaction_ref", transactionRef);
        outState.putBoolean("extra_is_pending_request_saved_instance", isPendingRequest);
    }

    /**
     * This runs only when this activity is the task root, and returns false otherwise. On Lollipop
     * or newer it removes the task, opens history and returns true. On older versions it opens
     * history and returns false, so onBackPressed still runs the default back handling.
     */
    private boolean navigateToHistory() {
        if (!isTaskRoot()) {
            return false;
        }
        Intent intent = new Intent(this, PaymentTransactionHistoryActivity.class);
        intent.putExtra("extra_show_requests", isPendingRequest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
            startActivity(intent);
            return true;
        }
        startActivity(intent);
        return false;
    }

    /**
     * Any earlier load is cancelled first, so only the newest task's result can reach
     * onPostExecute. The new task captures the current key and id.
     */
    final void loadTransaction() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new PaymentTransactionLoadTask(transactionKey, transactionId);
        asyncWorker.executeTask(loadTask, new Void[0]);
    }

    /**
     * The action buttons call this to reload the transaction. Unlike onCreate and onNewIntent, it
     * does not open a progress dialog first.
     */
    @Override
    public final void reloadTransaction() {
        loadTransaction();
    }
}
