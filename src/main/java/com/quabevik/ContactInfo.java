/*
 * Shows one contact: open puts the contact's raw jid in the intent, and onCreate looks it up in
 * ContactStore and fills a single TextView.
 */
package com.quabevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quabevik.contact.ContactNames;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;

/**
 * The contact screen: shows the name and number of the contact in the "jid" extra.
 */
public class ContactInfo extends Activity {
    private static ContactInfo instance;

    public static synchronized ContactInfo getInstance() {
        if (instance == null) {
            instance = new ContactInfo();
        }
        return instance;
    }

    public static void open(Contact contact, Activity from) {
        // Only the jid string travels, so the screen reloads the contact from the store rather
        // than using this object.
        from.startActivity(new Intent(from, ContactInfo.class).putExtra("jid", contact.jid.rawString));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jid = getIntent().getStringExtra("jid");
        Contact contact = ContactStore.getInstance().getContact(jid);
        TextView view = new TextView(this);
        // An unknown jid still shows, as bare text under the default title.
        if (contact == null) {
            view.setText(jid);
        } else {
            setTitle(ContactNames.getInstance().getDisplayName(contact));
            // A stored number gets a leading plus, so 441234 shows as +441234; with no number the
            // jid shows instead.
            view.setText(contact.number != null ? "+" + contact.number : jid);
        }
        setContentView(view);
    }
}
