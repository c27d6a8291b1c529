package com.quabevik.yo;

public class dobhac {
        public static final String[] cache = new String[1];

        static  {
                cache[0] = "";
        }

        /**
         * Resolves a string through dobh, passing this class's cache array.
         */
        public static String getString(long super_variable) {
                return dobh.getString(super_variable, cache);
        }
}
