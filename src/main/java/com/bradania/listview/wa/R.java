package com.bradania.listview.wa;

/**
 * This sample's resource names, pointing at the values that aapt generates for the app.
 */
public final class R {
    public static final class layout {
        public static final int main = com.quabevik.R.layout.main;
        public static final int simplerow = com.quabevik.R.layout.simplerow;
    }

    public static final class id {
        public static final int mainListView = com.quabevik.R.id.mainListView;
    }
}
