/*
 * Wraps one scrollable child inside a ViewPager2 and decides, during interception, whether the
 * pager may take the gesture. It finds the nearest ViewPager2 ancestor and does nothing when the
 * child cannot scroll either way along the pager's axis. Otherwise it blocks interception on touch
 * down. Once movement passes the touch slop, it lets the pager take cross-axis drags, and
 * same-axis drags only when the child cannot scroll further that way.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 包在 ViewPager2 内部的可滚动控件外层：同方向滑动时，子控件还能滚动就不让 ViewPager2 翻页
 */
public class NestedScrollableHost extends FrameLayout {

    private final int touchSlop;
    private float initialX, initialY;

    public NestedScrollableHost(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Walks up the parent chain; returns null when there is no ViewPager2 ancestor, which switches
     * all handling off.
     */
    private ViewPager2 parentViewPager() {
        ViewParent v = getParent();
        while (v != null && !(v instanceof ViewPager2)) {
            v = v.getParent();
        }
        return (ViewPager2) v;
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScroll(int orientation, float delta) {
        // The sign is flipped because a finger moving by a positive delta scrolls content toward
        // the negative direction: a rightward drag (delta > 0) asks whether the child can scroll
        // left (-1).
        int direction = -(int) Math.signum(delta);
        View child = child();
        if (child == null) {
            return false;
        }
        return orientation == ViewPager2.ORIENTATION_HORIZONTAL
                ? child.canScrollHorizontally(direction) : child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleInterceptTouchEvent(e);
        // The host never intercepts by itself; it only changes whether its ancestors may
        // intercept.
        return super.onInterceptTouchEvent(e);
    }

    private void handleInterceptTouchEvent(MotionEvent e) {
        ViewPager2 pager = parentViewPager();
        if (pager == null) {
            return;
        }
        int orientation = pager.getOrientation();
        // When the child cannot scroll either way, the pager stays free to handle every gesture.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - initialX;
            float dy = e.getY() - initialY;
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // The pager's own axis is weighted by half, so a drag must be more than twice as long
            // along it as across it to count as same-axis. On a horizontal pager, dx 40 and dy 25
            // scale to 20 and 25, so the drag counts as vertical.
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1f);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : 0.5f);
            // Nothing changes until the scaled movement passes the touch slop, so small jitters
            // keep the block set on touch down.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // 手势方向与 ViewPager2 垂直，交给父容器
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // 同方向：子控件还能滚动就自己处理
                    getParent().requestDisallowInterceptTouchEvent(canChildScroll(orientation, isVpHorizontal ? dx : dy));
                }
            }
        }
    }
}
