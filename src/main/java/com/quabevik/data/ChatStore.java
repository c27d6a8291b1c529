/*
 * A second singleton of the contact store; it reads the same contacts table through the inherited
 * methods.
 */
package com.quabevik.data;

/**
 * The contact store under the name its callers use.
 */
public class ChatStore extends ContactStore {
    private static final ChatStore INSTANCE = new ChatStore();

    public static ChatStore getInstance() {
        return INSTANCE;
    }
}
