/*
 * Inflates the conversations layout, then finds the list, empty and placeholder views and calls
 * the addListHeaders and hideStatusViews hooks. On every resume it installs a new ArrayAdapter
 * over createItems(), so the rows match the latest items, and each row's text is that item's
 * toString. The first visible position is saved with the instance state and read back in
 * onViewCreated for restoreScroll to use.
 */
package com.quabevik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quabevik.contact.ContactNames;
import com.quabevik.data.Contact;
import com.quabevik.data.ContactStore;
import com.quabevik.jid.Jid;

import java.util.ArrayList;

/**
 * The chat-list base: one row per item of createItems(), refreshed on resume, with the list's
 * empty and placeholder views. Subclasses pick the chats, add headers and hide the status views.
 */
public class ConversationsFragment extends Fragment {
    protected View emptyView;
    protected View placeholderView;
    private ListView listView;
    /**
     * The row index saved across recreation; 0 when nothing was saved.
     */
    private int scrollPosition;

    public abstract static class Item {
    }

    public static class ChatItem extends Item {
        final Jid jid;

        public ChatItem(Jid jid) {
            this.jid = jid;
        }

        // The row shows the contact's name, or the jid of a chat with no contact.
        @Override
        public String toString() {
            // Looked up each time the row's text is needed, so a renamed contact shows its new
            // name.
            Contact contact = ContactStore.getInstance().getContact(jid);
            return contact != null ? ContactNames.getInstance().getDisplayName(contact) : jid.rawString;
        }
    }

    /**
     * Empty here, so the base fragment shows no rows.
     */
    protected ArrayList<Item> createItems() {
        return new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("scroll_position");
        }
        // The one-argument hook runs after the saved position has been read.
        onViewCreated(view);
    }

    protected void onViewCreated(View view) {
        listView = view.findViewById(android.R.id.list);
        emptyView = view.findViewById(android.R.id.empty);
        placeholderView = view.findViewById(R.id.placeholder);
        addListHeaders(listView);
        hideStatusViews();
    }

    protected void addListHeaders(ListView listView) {
    }

    protected void hideStatusViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter each time drops the old items, so the list is rebuilt from scratch.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, createItems()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when the view was never created, so nothing is saved in that case.
        if (listView != null) {
            outState.putInt("scroll_position", listView.getFirstVisiblePosition());
        }
    }

    public ListView getListView() {
        return listView;
    }

    // Scrolls back to the row saved with the instance state, top pixels below the list's top.
    protected void restoreScroll(int top) {
        listView.setSelectionFromTop(scrollPosition, top);
    }
}
