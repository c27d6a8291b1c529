/*
 * An eager singleton whose loaders all set the same avatar resource on the view, whatever the
 * contact, context or round flag.
 */
package com.quabevik.contact.photos;

import android.content.Context;
import android.widget.ImageView;

import com.quabevik.R;
import com.quabevik.data.Contact;

/**
 * Makes the avatar loaders that put a contact's picture on an ImageView. The app keeps no contact
 * photos, so every contact gets the placeholder.
 */
public class ContactLoaderFactory {
    private static final ContactLoaderFactory INSTANCE = new ContactLoaderFactory();

    public static ContactLoaderFactory getInstance() {
        return INSTANCE;
    }

    public AvatarLoader createAvatarLoader(Context context) {
        // Each call returns a new loader, and the context is not kept.
        return new AvatarLoader();
    }

    public static class AvatarLoader {
        public void loadAvatar(Contact contact, ImageView view, boolean round) {
            view.setImageResource(R.drawable.avatar_contact);
        }

        /**
         * The loader holds nothing, so release has nothing to free.
         */
        public void release() {
        }
    }
}
