/*
 * Wraps a currency code and formats amounts in the display locale's number style, but in the
 * code's own currency.
 */
package com.quabevik.data.payments;

import com.quabevik.core.locale.AppLocale;
import com.quabevik.core.text.LocaleUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;

/** A transaction's currency (ISO code): the status icon's text and amounts in the display locale. */
public final class PaymentCurrency {
    public final String code;
    public final String currencyIconText;

    public PaymentCurrency(String code) {
        this.code = code;
        // The icon text is the code itself.
        this.currencyIconText = code;
    }

    public String format(AppLocale locale, BigDecimal amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance(LocaleUtils.toLocale(locale.languageTag));
        Currency currency = Currency.getInstance(code);
        format.setCurrency(currency);
        // The minimum and maximum fraction digits are both the currency's default, so an amount of
        // 12.5 in a two-digit currency prints as 12.50 and any extra digits are rounded.
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format.format(amount);
    }
}
