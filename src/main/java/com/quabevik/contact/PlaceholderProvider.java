/*
 * Caches one 96×96 ARGB bitmap per drawable id. Each is drawn from the app's resources on the
 * first request and kept for the life of the process.
 */
package com.quabevik.contact;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.quabevik.GlobalState;

/** Placeholder pictures (e.g. the avatar of someone without a contact), drawn once into bitmaps. */
public final class PlaceholderProvider {
    private static final int SIZE = 96;
    private static PlaceholderProvider instance;
    /**
     * SparseArray is not thread-safe, so every access stays inside the synchronized getBitmap.
     */
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static synchronized PlaceholderProvider getInstance() {
        if (instance == null) {
            instance = new PlaceholderProvider();
        }
        return instance;
    }

    public synchronized Bitmap getBitmap(int drawableId) {
        Bitmap bitmap = bitmaps.get(drawableId);
        if (bitmap == null) {
            Drawable drawable = GlobalState.getInstance().getResources().getDrawable(drawableId, null);
            bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            // Bounds must be set before draw, or the drawable draws into an empty rectangle. Here
            // the drawable is stretched to fill the whole bitmap.
            drawable.setBounds(0, 0, SIZE, SIZE);
            drawable.draw(new Canvas(bitmap));
            // Every caller gets the same cached bitmap, so no caller may change it.
            bitmaps.put(drawableId, bitmap);
        }
        return bitmap;
    }
}
