/*
 * Static, stateless text helpers for dates in the app language, forgiving integer parsing, and
 * short bank account summaries.
 */
package common.util.text.helpers;

import com.quabevik.R;
import com.quabevik.core.locale.AppLocale;
import com.quabevik.core.text.LocaleUtils;
import com.quabevik.data.payments.BankAccount;
import com.quabevik.payments.PaymentManager;

import java.text.DateFormat;
import java.util.Date;

/** Text helpers: dates, numbers from text, a bank account's short description. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String formatDate(AppLocale locale, long timestamp) {
        // Uses MEDIUM style in the app's language, which usually gives an abbreviated month name;
        // timestamp is in milliseconds since the epoch.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleUtils.toLocale(locale.languageTag))
                .format(new Date(timestamp));
    }

    /** The number in the text, or the fallback when it holds none. */
    public static int parseInt(String text, int fallback) {
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42, while "4 2", "x" or a
            // value above Integer.MAX_VALUE gives the fallback; a null text throws
            // NullPointerException at trim, which is not caught.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The bank's name and the account number's last four digits. */
    public static String formatBankInfo(PaymentManager paymentManager, AppLocale locale, BankAccount account) {
        // A null account number becomes empty, so the text shows no digits instead of throwing.
        String number = account.accountNumber == null ? "" : account.accountNumber;
        // Keeps the last four characters, so "12345678" gives "5678"; numbers of four characters
        // or fewer are used whole.
        String last = number.length() > 4 ? number.substring(number.length() - 4) : number;
        return locale.formatString(R.string.bank_account_info, new Object[]{account.bankName, last});
    }
}
