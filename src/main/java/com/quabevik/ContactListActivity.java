/*
 * Builds the picker in onCreate: registered contacts only, sorted case-insensitively by display
 * name, and bound through ContactAdapter. A tap goes to onContactSelected, which hands a blocked
 * contact to the subclass and otherwise toggles its jid in the selection while holding to the
 * maximum. Each change rebinds the rows and runs updateCount, which enables Done only at the
 * minimum and reports the total to onCountChanged. getSelectedContacts returns the jids in the
 * order they were picked.
 */
package com.quabevik;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevik.contact.ContactNames;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;
import com.quabevik.jid.Jid;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The contact picker base: lists the app's contacts, one row each, and keeps a selection of at
 * most getMaxSelectable() of them. Subclasses say how rows look and what Done does.
 */
public abstract class ContactListActivity extends BaseActivity {
    protected final ContactStore contactStore = ContactStore.getInstance();
    protected final BlockList blockList = BlockList.getInstance();
    protected final ContactNames names = ContactNames.getInstance();

    /**
     * The rows in display order; a list position is an index into this list.
     */
    private final List<Contact> contacts = new ArrayList<>();
    /**
     * Keyed by jid and kept in pick order, so a contact is selected at most once.
     */
    private final Set<Jid> selected = new LinkedHashSet<>();
    private final ContactAdapter adapter = new ContactAdapter();
    private Button doneButton;

    /**
     * Caches a row's views in the row's tag, so a recycled row needs no new lookups.
     */
    public static class ViewHolder {
        public final View rowView;
        public final NameTextView nameView;
        public final TextView statusView;
        final CheckBox checkView;

        ViewHolder(View row) {
            rowView = row;
            nameView = row.findViewById(R.id.name);
            statusView = row.findViewById(R.id.status);
            checkView = row.findViewById(R.id.check);
        }
    }

    protected abstract int getTitleResId();

    protected abstract int getLimitPluralsResId();

    protected abstract int getMaxSelectable();

    protected abstract int getMinSelectable();

    protected abstract int getDoneResId();

    protected abstract Drawable getFabDrawable();

    protected abstract void onCountChanged(int total);

    protected abstract void onDonePressed();

    protected abstract void onContactBlocked(Contact contact);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(locale.getString(getTitleResId()));
        setContentView(R.layout.contact_picker);
        for (Contact contact : contactStore.getAllContacts()) {
            if (contact.isRegistered) {
                contacts.add(contact);
            }
        }
        // Names come from ContactNames on each comparison, so the rows follow the names the user
        // sees.
        contacts.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(names.getDisplayName(a), names.getDisplayName(b)));
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onContactSelected(contacts.get(position)));
        doneButton = findViewById(R.id.done);
        doneButton.setText(locale.getString(getDoneResId()));
        doneButton.setBackground(getFabDrawable());
        doneButton.setOnClickListener(v -> onDonePressed());
        // Sets Done's state and reports a total of zero before any tap.
        updateCount();
    }

    public void bindContactRow(ViewHolder holder, Contact contact) {
        holder.nameView.setText(names.getDisplayName(contact));
        holder.rowView.setEnabled(true);
        holder.statusView.setVisibility(View.GONE);
        // Every field is reset, because a recycled row may still show another contact's state.
        holder.checkView.setChecked(selected.contains(contact.jid));
    }

    /** A tap on a blocked contact offers to unblock it; any other toggles it, within the limit. */
    public void onContactSelected(Contact contact) {
        if (blockList.isBlocked(contact.jid)) {
            onContactBlocked(contact);
            return;
        }
        // remove doubles as the toggle: true means the jid was selected and is now cleared, which
        // needs no limit check.
        if (!selected.remove(contact.jid)) {
            int max = getMaxSelectable();
            // With a maximum of 3 and 3 already picked, a fourth tap shows the limit message and
            // changes nothing.
            if (selected.size() >= max) {
                // max serves both as the plural count and as the format argument.
                Toast.makeText(this, locale.getQuantityString(getLimitPluralsResId(), max, max), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(contact.jid);
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    /** Rebinds the rows, e.g. after a contact was unblocked. */
    void onContactsChanged() {
        adapter.notifyDataSetChanged();
    }

    protected ArrayList<String> getSelectedContacts() {
        ArrayList<String> jids = new ArrayList<>();
        for (Jid jid : selected) {
            jids.add(jid.rawString);
        }
        return jids;
    }

    private void updateCount() {
        // With a minimum of 1 and nothing picked, Done stays disabled.
        doneButton.setEnabled(selected.size() >= getMinSelectable());
        onCountChanged(selected.size());
    }

    private final class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Contact getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions stand in as ids, since the adapter declares no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and tags a row only when none is offered for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.contact_picker_row, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindContactRow((ViewHolder) convertView.getTag(), contacts.get(position));
            return convertView;
        }
    }
}
