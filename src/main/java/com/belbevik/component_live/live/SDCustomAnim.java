/*
 * Item entry animation for adapter lists: each view starts shifted down by its own measured height
 * and bounces up to its resting place over one second.
 */
package com.belbevik.component_live.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.chad.library.adapter.base.animation.BaseAnimation;

public class SDCustomAnim implements BaseAnimation {

    @Override
    public Animator[] animators(View view) {
        // A view that has not been measured yet has a height of 0, so it starts in place and does
        // not visibly move.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(),0);
        alpha.setDuration(1000);
        alpha.setInterpolator(new BounceInterpolator());
        return new Animator[]{alpha};
    }

}
