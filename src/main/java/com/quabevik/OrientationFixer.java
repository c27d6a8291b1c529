/*
 * Switches a LinearLayout between a row and a column by comparing its inner width with the total
 * natural width of its visible children. It is a Runnable to post once the layout has a width.
 * Before layout, getWidth() is 0, so any child with width would force the column.
 */
package com.quabevik;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays the children out vertically when they don't fit side by side, horizontally when they do.
 */
final class OrientationFixer implements Runnable {
    private final LinearLayout layout;

    OrientationFixer(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        int available = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
        int needed = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            // Unconstrained measuring gives each child's width as if it stood alone on one line.
            // Margins take room too, so they are added: two children 120 and 90 wide, each with
            // 8px margins on both sides, need 242.
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            needed += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        }
        int orientation = needed > available ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
        // The orientation is set only when it changes, so an unchanged result asks for no new
        // layout.
        if (layout.getOrientation() != orientation) {
            layout.setOrientation(orientation);
        }
    }
}
