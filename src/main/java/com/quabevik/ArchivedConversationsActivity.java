package com.quabevik;

import android.os.Bundle;
import android.view.MenuItem;

import com.quabevik.yo.yo;

public class ArchivedConversationsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(localeStrings.getString(R.string.archived_chats));
        supportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.archived_conversations);
        yo.ArchivedChats(this);
        // After recreation the fragment manager restores the existing fragment. Adding another
        // would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ArchivedConversationsFragment()).commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with id 16908332 is handled, by closing the screen.
        if (item.getItemId() != 16908332) {
            return false;
        }
        finish();
        return true;
    }
}
