/*
 * Turns a category bit mask into names by bit position: bit i selects TYPES[i], and toSelection
 * joins those names into an SQL IN clause.
 */
package com.quabevik.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A mask of message categories, one bit each: 1 gif, 2 text, 4 audio, 8 image, 16 video,
 * 32 contact, 64 sticker, 128 document, 256 location. The names are the messages table's
 * media_type values.
 */
public final class MediaTypeFilter {
    /**
     * The order must match the bit values in the class comment, since position i stands for bit 1
     * << i.
     */
    private static final String[] TYPES = {"gif", "text", "audio", "image", "video", "contact", "sticker", "document", "location"};

    private MediaTypeFilter() {
    }

    /** The messages table's selection of the mask's categories, e.g. media_type IN ('gif','text'). */
    public static StringBuilder toSelection(int mask) {
        StringBuilder selection = new StringBuilder("media_type IN (");
        List<String> names = toTypeNames(mask);
        for (int i = 0; i < names.size(); i++) {
            // Example: mask 10 sets bits 2 and 8, which gives media_type IN ('text','image').
            selection.append(i == 0 ? "'" : ",'").append(names.get(i)).append('\'');
        }
        return selection.append(')');
    }

    public static List<String> toTypeNames(int mask) {
        List<String> names = new ArrayList<>();
        // Only the nine listed bits are read; higher bits in the mask are ignored, and mask 0
        // gives an empty list.
        for (int i = 0; i < TYPES.length; i++) {
            if ((mask & (1 << i)) != 0) {
                names.add(TYPES[i]);
            }
        }
        return names;
    }
}
