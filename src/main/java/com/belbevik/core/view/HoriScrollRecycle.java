/*
 * Vertical list meant to sit inside a horizontally swiping parent. It claims the gesture on touch
 * down, then on each move hands it back to the parent once horizontal travel exceeds vertical
 * travel.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在可左右滑动的页面里的竖向列表（直播聊天）：手指在列表上上下滑动时不让父容器拦截
 */
public class HoriScrollRecycle extends RecyclerView {

    private float downX, downY;

    public HoriScrollRecycle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking interception from the start keeps the parent from taking the gesture
                // before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Both distances are measured from the down point, not from the previous move; a
                // tie counts as vertical, so the list keeps the gesture.
                float dy = Math.abs(ev.getY() - downY);
                // 横向滑动交给父容器，竖向滑动自己处理
                getParent().requestDisallowInterceptTouchEvent(dy >= dx);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
