/*
 * LinearLayout that posts an OrientationFixer for itself after every measure pass.
 */
package com.quabevik;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class AutoOrientationLinearLayout extends LinearLayout {
  public AutoOrientationLinearLayout(Context context) { this(context, null);}

  public AutoOrientationLinearLayout(Context context, AttributeSet attrs) {super(context, attrs);}

  @TargetApi(21)
  public AutoOrientationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes);}

  public AutoOrientationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr){ super(context, attrs, defStyleAttr);}

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Posting runs the fixer after the current measure pass instead of inside it; a new one is
    // posted on every measure.
    post(new OrientationFixer(this));
  }
}
