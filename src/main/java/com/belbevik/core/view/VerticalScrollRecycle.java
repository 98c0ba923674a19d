/*
 * Keeps horizontal drags from being taken by the parent. On each move event, if the finger has
 * moved more than 5 pixels sideways since the previous move, the parent is asked not to intercept.
 * Smaller moves let it intercept again.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalScrollRecycle extends RecyclerView {

    //上次触摸的x坐标
    float mLastX = 0;

    public VerticalScrollRecycle(@NonNull Context context) {
        super(context);
    }

    public VerticalScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollRecycle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当手指左右滑动时，使父控件不拦截触屏事件
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //x轴的移动距离
            float distanceX = mLastX - ev.getRawX();
            Log.i("touch_debug", "mLastX" + mLastX + "ev.getRawX()" + ev.getRawX() + "distanceX" + distanceX);
            //x轴滑动距离超过阈值时，禁止父控件拦截
            boolean disallowIntercept = (Math.abs(distanceX) > 5);
            // Example: a last x of 200 and a new x of 210 give distanceX -10. Its absolute value,
            // 10, is more than 5, so the parent is blocked for this move.
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            // Updated only on move events, so the first move of a gesture is measured from the
            // last move of the previous gesture, or from 0 the first time.
            mLastX = ev.getRawX();

        }
        return super.dispatchTouchEvent(ev);
    }
}
