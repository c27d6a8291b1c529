/*
 * Groups what the payment screens look up per country. The error-code checker, the sync stats
 * logger and the actions helper are built once with the config and returned as the same instances
 * on every call. Names are string resource ids, and screens are activity classes to start; the
 * debug screen alone is returned as a class name string rather than a Class.
 */
package com.quabevik.payments;

import com.quabevik.R;
import com.quabevik.payments.ui.BankAccountDetailsActivity;
import com.quabevik.payments.ui.CountryErrorHelper;
import com.quabevik.payments.ui.NonAppPayeeActivity;
import com.quabevik.payments.ui.PaymentDebugActivity;
import com.quabevik.payments.ui.PinResetActivity;

/** The country configuration (India, UPI): its error codes, names, stats logger, actions and screens. */
public final class PaymentCountryConfig {
    private final CountryErrorHelper errorHelper = new CountryErrorHelper();
    private final PaymentFieldsStatsLogger statsLogger = new PaymentFieldsStatsLogger();
    /**
     * The actions helper gets its own new PaymentRequest, separate from requests created
     * elsewhere.
     */
    private final PaymentCountryActionsHelper actionsHelper = new PaymentCountryActionsHelper(new PaymentRequest());

    public CountryErrorHelper getCountryErrorHelper() {
        return errorHelper;
    }

    public PaymentFieldsStatsLogger getFieldsStatsLogger() {
        return statsLogger;
    }

    public PaymentCountryActionsHelper getPaymentCountryActionsHelper() {
        return actionsHelper;
    }

    public int getPaymentPinName() {
        return R.string.payment_pin_name;
    }

    public int getPaymentIdName() {
        return R.string.payment_id_name;
    }

    public Class getAccountDetailsByCountry() {
        return BankAccountDetailsActivity.class;
    }

    public Class getPaymentNonWaContactInfoByCountry() {
        return NonAppPayeeActivity.class;
    }

    public Class getPinResetByCountry() {
        return PinResetActivity.class;
    }

    public String getPaymentCountryDebugClassName() {
        return PaymentDebugActivity.class.getName();
    }
}
