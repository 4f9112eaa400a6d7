// Stand-in for AndroidViewAnimations' DropOutAnimator: an ObjectAnimator set that drops the view in from above with a bounce.
package com.daimajia.androidanimations.library.specials.in;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class DropOutAnimator {

    private final AnimatorSet animatorSet = new AnimatorSet();
    private long duration = 1000;

    public DropOutAnimator() {
    }

    /** Prepares the drop: from just above the view's parent down to where the view is laid out. */
    public DropOutAnimator animate(View target) {
        float distance = target.getTop() + target.getHeight();
        ObjectAnimator drop = ObjectAnimator.ofFloat(target, "translationY", -distance, 0f);
        drop.setInterpolator(new BounceInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animatorSet.playTogether(drop, fade);
        return this;
    }

    public DropOutAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
