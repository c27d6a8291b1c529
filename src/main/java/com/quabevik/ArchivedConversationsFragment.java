/*
 * Conversation list restricted to archived chats. createItems builds one chat item per archived
 * JID, the list gets no headers, and the empty and placeholder views are hidden. When no archived
 * chats remain on resume, the hosting activity closes.
 */
package com.quabevik;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.quabevik.jid.Jid;

import java.util.ArrayList;

public class ArchivedConversationsFragment extends ConversationsFragment {
    private final ArchivedChatStore chatStore;

    public ArchivedConversationsFragment() {
        chatStore = ArchivedChatStore.getInstance();
    }

    protected final ArrayList<Item> createItems() {
        ArrayList<Jid> chats = chatStore.getArchivedChats();
        ArrayList<Item> filtered = new ArrayList<>(chats.size());
        for (Jid jid : chats) {
            filtered.add(new ChatItem(jid));
        }
        return filtered;
    }

    /**
     * When there are archived chats, the scroll is restored once after the first layout. The
     * listener removes itself, so later layouts don't move the list again.
     */
    protected final void onViewCreated(View view) {
        super.onViewCreated(view);
        if (this.chatStore.getArchivedCount() != 0) {
            final int top = view.getTop();
            getListView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public final void onGlobalLayout() {
                    getListView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    restoreScroll(top);
                }
            });
        }
    }

    /**
     * Left empty so the archived list shows no headers.
     */
    protected final void addListHeaders(ListView listView) {
    }

    public final void onResume() {
        super.onResume();
        if (this.chatStore.getArchivedCount() == 0) {
            getActivity().finish();
        }
    }

    protected final void hideStatusViews() {
        this.emptyView.setVisibility(View.GONE);
        this.placeholderView.setVisibility(View.GONE);
    }
}
