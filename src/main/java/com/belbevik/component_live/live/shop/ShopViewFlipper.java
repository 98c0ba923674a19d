/*
 * Shows a product name in a single-child flipper banner that reveals itself, slides the name in
 * once and hides again three seconds later. addShopView is the entry point: it cancels any pending
 * hide, reveals the view if needed, swaps in the shared TextView and schedules a Timer. That
 * Timer's task posts dismissFlipper back to the UI thread. mShopTimer is shared with
 * onDetachedFromWindow, and each new call cancels the previous one, so at most one hide is
 * pending.
 */
package com.belbevik.component_live.live.shop;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.belbevik.component_live.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShopViewFlipper extends ViewFlipper {

    //动态添加进去的子View
    private TextView mChildView;
    private Timer mShopTimer;

    public ShopViewFlipper(Context context) {
        // This constructor runs initView too, so mChildView is ready when addShopView is called.
        super(context);
        initView();
    }

    public ShopViewFlipper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }



    /**
     * Builds the one TextView reused for every name and loads the slide animations; both
     * constructors run it.
     */
    private void initView() {
        setBackgroundResource(R.drawable.live_shopping_flipper_bg);

        /*--Child View--*/
        mChildView = new TextView(getContext());
        mChildView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_shopping_flipper_googs_icon, 0, 0, 0);
        // Gap between icon and text, in pixels.
        mChildView.setCompoundDrawablePadding(10);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mChildView.setLayoutParams(layoutParams);

        mChildView.setTextColor(getResources().getColor(R.color.colorWhite));
        /*--Child View--*/

        setInAnimation(getContext(), R.anim.dialog_into);
        setOutAnimation(getContext(), R.anim.dialog_out);

        // One second between flips, though the listener below stops flipping after the first
        // in-animation.
        setFlipInterval(1000);

        // getInAnimation returns the animation loaded by setInAnimation above, so that call must
        // come first or this would be null.
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //仅显示一轮动画
                stopFlipping();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void addShopView(String mName) {
        if (mShopTimer != null) {
            mShopTimer.cancel();
        }

        // Reveals from the top-left corner, radius 0 to 500 px over 500 ms; createCircularReveal
        // needs API 21, so older devices just become visible.
        if (getVisibility() != View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator mToVisibleAnim = ViewAnimationUtils.createCircularReveal(this, 0, 0, 0,
                        500);
                mToVisibleAnim.setDuration(500);

                setVisibility(VISIBLE);
                mToVisibleAnim.start();
            } else {
                setVisibility(VISIBLE);
            }
        }

        // The shared child must be detached first, since addView throws for a view that already
        // has a parent.
        removeAllViews();

        mChildView.setText(mName);
        addView(mChildView);
        startFlipping();

        // A fresh Timer each call, as a cancelled Timer can't schedule new tasks; a call within 3
        // seconds of the last restarts the countdown.
        mShopTimer = new Timer();
        mShopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 计时器在后台线程运行，切回主线程操作视图
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissFlipper();
                    }
                });
            }
        }, 3000);
    }

    private void dismissFlipper() {
        // Skipped when already gone; on API 21+ the reveal shrinks from 500 px to 0, and the view
        // turns GONE only when it ends, so it stays drawn while shrinking.
        if (getVisibility() != GONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator mToInvisibleAnim =
                        ViewAnimationUtils.createCircularReveal(this, 0, 0, 500, 0);
                mToInvisibleAnim.setDuration(500);
                mToInvisibleAnim.start();

                mToInvisibleAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending hide so no task posts to a view that has left its window.
        if (mShopTimer != null) {
            mShopTimer.cancel();
            mShopTimer = null;
        }


        super.onDetachedFromWindow();
    }
}
