/*
 * startAnim reads the target's position in the window and adds COUNT image views to the activity's
 * decor view. Each view is driven by its own ValueAnimator along a cubic Bézier path with a random
 * end point and random control points. Start times are staggered 100 ms apart, and alpha falls
 * linearly from 1 to 0 with the animation fraction. Each view removes itself from the decor view
 * when its animator ends. Apart from the Random, an instance keeps no state between runs.
 */
package com.belbevik.core.player.liveshop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbevik.core.R;

import java.util.Random;

/**
 * 购物车按钮上冒出的小图标：几颗图标从按钮处沿随机的三阶贝塞尔曲线向上飘，边飘边淡出，
 * 画在页面的DecorView上，结束后移除
 */
public class BezierFireworkAnim {

    private static final int COUNT = 5;
    private static final long DURATION = 1500;

    private final Activity mActivity;
    private final Random mRandom = new Random();

    private BezierFireworkAnim(Activity activity) {
        mActivity = activity;
    }

    public static BezierFireworkAnim newInstance(Activity activity) {
        return new BezierFireworkAnim(activity);
    }

    public void startAnim(View target) {
        // A finishing activity gets no sparks, so no views are added to a window that is going
        // away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // Sparks are squares half as wide as the target, at least 1 px, so a target with zero
        // width still gives a usable size.
        int size = Math.max(target.getWidth() / 2, 1);
        // Centres the spark over the target's top edge. For example, a target at x=100 with width
        // 80 gives size 40 and start x 100+40-20=120.
        PointF start = new PointF(location[0] + target.getWidth() / 2f - size / 2f, location[1]);
        for (int i = 0; i < COUNT; i++) {
            ImageView spark = new ImageView(mActivity);
            spark.setImageResource(R.drawable.live_shop_firework);
            spark.setX(start.x);
            spark.setY(start.y);
            // Stays invisible until its delayed animator begins, because alpha changes only in the
            // update listener.
            spark.setAlpha(0f);
            decorView.addView(spark, new FrameLayout.LayoutParams(size, size));
            // The end drifts up to two sizes to either side and rises 4 to 7 sizes; with size 40
            // that is 160 to 280 px up.
            PointF end = new PointF(start.x + (mRandom.nextFloat() - 0.5f) * size * 4, start.y - size * (4 + mRandom.nextInt(4)));
            // The first control point sits two sizes up with a random sideways offset, and the
            // second sits one size below the end, which bends the path into a rising arc.
            PointF control1 = new PointF(start.x + (mRandom.nextFloat() - 0.5f) * size * 4, start.y - size * 2);
            PointF control2 = new PointF(end.x + (mRandom.nextFloat() - 0.5f) * size * 2, end.y + size);
            ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
            animator.setDuration(DURATION);
            // Spark i starts at i×100 ms, so the fifth starts at 400 ms and ends at 1900 ms.
            animator.setStartDelay(i * 100L);
            animator.addUpdateListener(animation -> {
                PointF point = (PointF) animation.getAnimatedValue();
                spark.setX(point.x);
                spark.setY(point.y);
                spark.setAlpha(1 - animation.getAnimatedFraction());
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    decorView.removeView(spark);
                }
            });
            animator.start();
        }
    }

    /**
     * 三阶贝塞尔曲线 B(t) = (1-t)^3 P0 + 3t(1-t)^2 P1 + 3t^2(1-t) P2 + t^3 P3
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF mControl1;
        private final PointF mControl2;

        BezierEvaluator(PointF control1, PointF control2) {
            mControl1 = control1;
            mControl2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            // t is the animator's fraction; at t=0.5 the four weights are 1/8, 3/8, 3/8 and 1/8.
            float u = 1 - t;
            float x = u * u * u * start.x + 3 * t * u * u * mControl1.x + 3 * t * t * u * mControl2.x + t * t * t * end.x;
            float y = u * u * u * start.y + 3 * t * u * u * mControl1.y + 3 * t * t * u * mControl2.y + t * t * t * end.y;
            return new PointF(x, y);
        }
    }
}
