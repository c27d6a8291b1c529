/*
 * Screen that shows the archived-chats list in a fragment, with an up button that closes it.
 */
package com.quabevik;

import android.os.Bundle;
import android.view.MenuItem;

import com.quabevik.yo.yo;

public class ArchivedConversationsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(locale.getString(R.string.archived_chats));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.archived_conversations);
        yo.ArchivedChats(this);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a duplicate list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ArchivedConversationsFragment()).commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, by closing the screen.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        finish();
        return true;
    }
}
