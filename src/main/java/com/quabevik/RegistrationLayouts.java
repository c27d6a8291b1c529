/*
 * Static helpers for the screens that take a code and a number. One inflates a layout and keeps
 * the phone fields left to right in right-to-left locales. The other gives the number field the
 * phone keypad.
 */
package com.quabevik;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quabevik.core.locale.LocaleStrings;

/** Helpers for the screens that take a calling code and a phone number. */
public final class RegistrationLayouts {
    private RegistrationLayouts() {
    }

    /**
     * Inflates a layout; in a right-to-left language the views with the given ids (the code and
     * number fields) stay left to right, as phone numbers are written.
     */
    public static View inflateLayout(LocaleStrings strings, LayoutInflater inflater, int layout, ViewGroup root,
                                     boolean attach, int[] ltrIds) {
        // Direction is set after inflation because the views must exist first. Every id in ltrIds
        // must be in the inflated tree, or findViewById returns null and the loop throws.
        View view = inflater.inflate(layout, root, attach);
        if (!strings.isLeftToRight()) {
            for (int id : ltrIds) {
                view.findViewById(id).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        return view;
    }

    /** Gives the number field the phone keypad. */
    public static void configurePhoneInput(EditText input) {
        // Setting TYPE_CLASS_PHONE alone replaces any input type given in the layout XML.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
