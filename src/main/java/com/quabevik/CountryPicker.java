/*
 * Builds a list from the regions PhoneNumberUtil supports, sorted by country name with a Collator
 * for the default locale. isos, names and the shown rows share one order, so a tapped position
 * picks the same entry in each. The result carries that region's calling code, region code and
 * name.
 */
package com.quabevik;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.quabevik.core.locale.LocaleStrings;
import com.whatsapp.util.CountryUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/** Lists the countries by name; the tapped one goes back as "cc", "iso" and "country_name". */
public class CountryPicker extends ListActivity {
    private final List<String> isos = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.register_choose_country);
        // Region codes, reordered by the sort below.
        isos.addAll(PhoneNumberUtil.getInstance().getSupportedRegions());
        Collator collator = Collator.getInstance();
        isos.sort((a, b) -> collator.compare(name(a), name(b)));
        List<String> rows = new ArrayList<>();
        for (String iso : isos) {
            // Filled after sorting, so names lines up with isos.
            names.add(name(iso));
            // A row reads as the name, a space, a plus sign and the calling code.
            rows.add(name(iso) + " +" + PhoneNumberHelper.getInstance().getCallingCode(iso));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private static String name(String iso) {
        return CountryUtils.getInstance().getCountryName(LocaleStrings.getInstance(), iso);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        String iso = isos.get(position);
        Intent result = new Intent();
        result.putExtra("cc", PhoneNumberHelper.getInstance().getCallingCode(iso));
        result.putExtra("iso", iso);
        result.putExtra("country_name", names.get(position));
        // Returns RESULT_OK with the extras; backing out instead leaves the default cancelled
        // result.
        setResult(RESULT_OK, result);
        finish();
    }
}
