/*
 * Produces display strings and colour resources for one PaymentTransaction from its type, status,
 * parties, amount and country data. getPeerName is the base for the short name and the requester
 * name. Amounts are formatted through the transaction's currency with the app locale, and
 * getTimeRemaining feeds formatTimeRemaining, which turns milliseconds into whole hours.
 */
package com.quabevik.payments.format;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.quabevik.R;
import com.quabevik.contact.ContactNames;
import com.quabevik.core.locale.AppLocale;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;
import com.quabevik.data.payments.PaymentCurrency;
import com.quabevik.data.payments.PaymentTransaction;

import java.math.BigDecimal;
import java.text.NumberFormat;

/** The texts that describe a transaction: amounts, the peer's name, the status colour, time left. */
public final class TransactionTextFormatter {
    /**
     * One hour in milliseconds; the L suffix makes the final multiplication a long one.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static TransactionTextFormatter instance;

    public static synchronized TransactionTextFormatter getInstance() {
        if (instance == null) {
            instance = new TransactionTextFormatter();
        }
        return instance;
    }

    public static String formatAmount(AppLocale locale, BigDecimal amount, PaymentCurrency currency) {
        return currency.format(locale, amount);
    }

    /** Green when finished, red when it ended otherwise, grey while it is pending. */
    public static int getStatusColor(PaymentTransaction txn) {
        // Only statuses 405, 106 and 17 are green; any other status is red when isComplete is true
        // and grey otherwise.
        if (txn.status == 405 || txn.status == 106 || txn.status == 17) {
            return R.color.payments_status_green;
        }
        return txn.isComplete() ? R.color.payments_status_red : R.color.payments_status_gray;
    }

    /** The other party: the receiver of types 1 and 20, the sender of types 2 and 10, else its handle. */
    public String getPeerName(PaymentTransaction txn) {
        // Types 1 and 20 name the receiver; every other type, not only 2 and 10, names the sender.
        boolean receiver = txn.type == 1 || txn.type == 20;
        String jid = receiver ? txn.receiverJid : txn.senderJid;
        // A jid takes precedence over the handle: a known contact gives its display name, and an
        // unknown one gives the raw jid string.
        if (!TextUtils.isEmpty(jid)) {
            Contact contact = ContactStore.getInstance().getContact(jid);
            return contact != null ? ContactNames.getInstance().getDisplayName(contact) : jid;
        }
        if (txn.countryData == null) {
            return "";
        }
        // Without a jid the country data's handle is used; missing country data or a missing
        // handle gives an empty string, never null.
        String handle = receiver ? txn.countryData.getReceiverHandle() : txn.countryData.getSenderHandle();
        return handle == null ? "" : handle;
    }

    public String getPeerShortName(PaymentTransaction txn) {
        String name = getPeerName(txn).trim();
        // Cuts at the first space after trimming, so "A B" gives "A"; a single word or an empty
        // name is returned whole.
        int space = name.indexOf(' ');
        return space > 0 ? name.substring(0, space) : name;
    }

    /** We request in type 20, the peer in type 10. */
    public String getRequesterName(PaymentTransaction txn) {
        return txn.type == 20 ? AppLocale.getInstance().getString(R.string.you) : getPeerName(txn);
    }

    public String getAmountText(PaymentTransaction txn) {
        // A null amount gives an empty string rather than a formatted zero.
        return txn.amount == null ? "" : formatAmount(AppLocale.getInstance(), txn.amount, txn.getCurrency());
    }

    public String getRequestAmountText(PaymentTransaction txn) {
        return getAmountText(txn);
    }

    /** Milliseconds until the country data's expiry time, or -1 without one. */
    public long getTimeRemaining(PaymentTransaction txn) {
        // A zero or negative expiry counts as absent. A past expiry gives a negative value, which
        // formatTimeRemaining turns into null.
        if (txn.countryData == null || txn.countryData.getExpiryTimestamp() <= 0) {
            return -1;
        }
        return txn.countryData.getExpiryTimestamp() - System.currentTimeMillis();
    }

    /** The hours left, rounded up, as a count and as text; null when no time is left. */
    public Pair<Integer, String> formatTimeRemaining(long millis) {
        if (millis <= 0) {
            return null;
        }
        // Ceiling division: 90 minutes, or 5400000 ms, gives (5400000 + 3599999) / 3600000 = 2
        // hours, and 1 ms gives 1.
        int hours = (int) ((millis + HOUR - 1) / HOUR);
        // The count is formatted with the default locale's integer format, not with AppLocale.
        return new Pair<>(hours, NumberFormat.getIntegerInstance().format(hours));
    }

    /** Shows the error code of a transaction that has one, else hides the view. */
    public void bindStatusAuxText(TextView view, PaymentTransaction txn) {
        if (TextUtils.isEmpty(txn.errorCode)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(AppLocale.getInstance().formatString(R.string.transaction_error_code, new Object[]{txn.errorCode}));
            view.setVisibility(View.VISIBLE);
        }
    }
}
