/*
 * List that claims every gesture on touch down. On each move, it lets the parent intercept only
 * when the list cannot scroll further in the drag direction. The check uses whichever axis has
 * moved more since the down point.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewPager2 页面中的列表：横向滑动且列表还能朝该方向滚动时，不让 ViewPager2 翻页
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {

    private float downX, downY;

    public RecyclerViewAtViewPager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocked from the start so a pager cannot take the gesture before the first move
                // is checked.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    // 手指向左（dx<0）时列表向右滚动
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx < 0 ? 1 : -1));
                } else {
                    // Same rule vertically: dragging up (dy < 0) checks whether the list can
                    // scroll down, and the parent may intercept only when it cannot.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy < 0 ? 1 : -1));
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
