/*
 * Layout of four arrow children that fade in and out one after another, in an endless loop.
 * onFinishInflate builds one alpha animator per arrow, plays them together in a shared AnimatorSet
 * and adds a listener that restarts the set whenever it ends. Attaching to a window starts the
 * set, and detaching ends it without triggering that restart. The layout expects at least four
 * children; only the first four are animated.
 */
package com.quabevik;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimatingArrowsLayout extends LinearLayout {
    public final AnimatorSet animatorSet;
    List<View> arrows;

    public AnimatingArrowsLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.animatorSet = new AnimatorSet();
    }

    public AnimatingArrowsLayout(Context ctx) {
        this(ctx, null);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.animatorSet.start();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners go before end(), otherwise ending would fire the restart posted in
        // onAnimationEnd. They come back after it, so the set loops again once reattached.
        List<Animator.AnimatorListener> listeners = this.animatorSet.getListeners() == null
                ? new ArrayList<>() : new ArrayList<>(this.animatorSet.getListeners());
        this.animatorSet.removeAllListeners();
        this.animatorSet.end();
        for (Animator.AnimatorListener listener : listeners) {
            this.animatorSet.addListener(listener);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children in reverse order, so the last arrow fades first
        View[] viewArr = new View[4];
        viewArr[0] = getChildAt(3);
        viewArr[1] = getChildAt(2);
        viewArr[2] = getChildAt(1);
        viewArr[3] = getChildAt(0);
        this.arrows = Arrays.asList(viewArr);
        List<Animator> animators = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            // Each arrow goes from alpha 0 up to 0.6 and back to 0 in 750 ms. Start delays are 0,
            // 100, 200 and 300 ms, so one full cycle lasts 1050 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrows.get(i), "alpha", new float[]{0.0f, 0.6f, 0.0f});
            animator.setDuration(750);
            animator.setStartDelay(i * 100);
            animators.add(animator);
        }
        this.animatorSet.playTogether(animators);
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            public final void onAnimationStart(Animator animation) {
            }

            public final void onAnimationEnd(Animator animation) {
                // Posting defers the restart to the view's message queue instead of calling start
                // from inside the end callback.
                AnimatingArrowsLayout.this.post(AnimatingArrowsLayout.this.animatorSet::start);
            }

            public final void onAnimationCancel(Animator animation) {
            }

            public final void onAnimationRepeat(Animator animation) {
            }
        });

        this.animatorSet.start();
    }
}
