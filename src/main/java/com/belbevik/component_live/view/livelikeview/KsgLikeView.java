/*
 * FrameLayout that animates like icons. Each addFavor adds one ImageView at the bottom centre,
 * with an image picked at random from those registered. The heart rises by the view's height with
 * a random sideways drift while it fades, and is removed when the animation ends.
 */
package com.belbevik.component_live.view.livelikeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Floating hearts for likes: each addFavor sends a random heart up from the bottom centre, fading out, removed at the top
 */
public class KsgLikeView extends FrameLayout {

    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends the images. Adding the same resource twice makes it twice as likely to be picked.
     */
    public void addLikeImages(Integer... images) {
        mLikeImages.addAll(Arrays.asList(images));
    }

    /**
     * @param duration milliseconds to reach the top
     */
    public void addFavor(int duration) {
        // With no registered images, nothing is shown.
        if (mLikeImages.isEmpty()) return;
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(mLikeImages.get(mRandom.nextInt(mLikeImages.size())));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Drift is (r − 0.5) × width, so r from 0 to 1 gives −w/2 to +w/2. With width 400 and r
        // 0.8, the heart ends 120 px to the right. Sizes are read now, so a view not yet laid out,
        // with size 0, gives no movement.
        heart.animate()
                .translationY(-getHeight())
                .translationX((mRandom.nextFloat() - 0.5f) * getWidth())
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the view keeps finished hearts from piling up as children.
                        removeView(heart);
                    }
                })
                .start();
    }
}
