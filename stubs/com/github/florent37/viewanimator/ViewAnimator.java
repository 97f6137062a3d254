// Stand-in for the com.github.florent37.viewanimator library, which no registry serves: a small
// animation builder over ObjectAnimator. Written from the app's caller (UiUtils.showPicker).
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final View[] views;
    private long duration = 300L;
    private Interpolator interpolator;
    private boolean slideInFromBottom;

    private ViewAnimator(View[] views) {
        this.views = views;
    }

    /** Starts a builder animating {@code views} together. */
    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /** Duration in milliseconds. */
    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Views move up from one view height below their place while fading in. */
    public ViewAnimator slideBottomIn() {
        this.slideInFromBottom = true;
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Starts the animation and returns the running set. */
    public AnimatorSet start() {
        List<Animator> animators = new ArrayList<>();
        if (views != null) {
            for (View view : views) {
                if (view == null || !slideInFromBottom) {
                    continue;
                }
                float distance = view.getHeight();
                if (distance <= 0) {
                    // Not laid out yet (a window just shown): use a third of the screen height.
                    distance = view.getResources().getDisplayMetrics().heightPixels / 3f;
                }
                animators.add(ObjectAnimator.ofFloat(view, "translationY", distance, 0f));
                animators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.start();
        return set;
    }
}
