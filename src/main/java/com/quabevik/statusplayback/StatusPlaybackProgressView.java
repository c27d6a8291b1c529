/*
 * Draws a row of equal segments, one per status, across the view's padded width. While a progress
 * provider is attached, it redraws on every animation frame so the current segment fills smoothly.
 * count, position and the failed set are set from outside, and each setter invalidates the view.
 */
package com.quabevik.statusplayback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.BitSet;

/**
 * One segment per status: the ones before the shown one full, the shown one filled as far as its
 * page's progress, failed uploads red.
 */
public class StatusPlaybackProgressView extends View {
    /** Tells how far the shown page has played, 0 to 1. */
    public interface ProgressProvider {
        float getProgress();
    }

    int count;
    int position;
    final BitSet failed = new BitSet();
    private ProgressProvider provider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatusPlaybackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void clearFailed() {
        failed.clear();
        invalidate();
    }

    public void markFailed(int index) {
        failed.set(index);
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setProgressProvider(ProgressProvider provider) {
        this.provider = provider;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 2;
        // Segments share the width left over after 2 dp gaps. For example, a 300 px view with no
        // padding at density 2 with three segments gives (300 - 2 × 4) / 3, about 97.3 px each.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (count - 1)) / count;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (width + gap);
            paint.setColor(failed.get(i) ? Color.RED : 0x66FFFFFF);
            canvas.drawRect(left, top, left + width, bottom, paint);
            // Segments before the position count as full and later ones as empty; the current one
            // asks the provider, and stays empty when there is none.
            float done = i < position ? 1 : i == position && provider != null ? provider.getProgress() : 0;
            // A failed segment stays plain red even once it has been played through.
            if (done > 0 && !failed.get(i)) {
                paint.setColor(Color.WHITE);
                canvas.drawRect(left, top, left + width * done, bottom, paint);
            }
        }
        // Keeps the redraw loop going every frame while a provider is set, so the fill follows the
        // page's clock without anyone pushing updates.
        if (provider != null) {
            postInvalidateOnAnimation();
        }
    }
}
