// Stand-in for the add-on's hidden-string store: returns the hidden value as it is (the id as text), decoding nothing.
package com.quabevik.yo;

public final class dobh {
    public static String getString(long id, String[] cache) {
        return String.valueOf(id);
    }
}
