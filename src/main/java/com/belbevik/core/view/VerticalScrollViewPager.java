/*
 * Applies the same sideways-drag check as the list version, with a 15-pixel threshold between
 * consecutive move events. The last x is updated only on move events.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class VerticalScrollViewPager extends ViewPager {

    float mLastX = 0;

    public VerticalScrollViewPager(Context context) {
        super(context);
    }

    public VerticalScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float distanceX = mLastX - ev.getRawX();
            Log.i("touch_debug", "mLastX" + mLastX + "ev.getRawX()" + ev.getRawX() + "distanceX" + distanceX);
            // A 10-pixel step still lets the parent intercept, while a 20-pixel step blocks it for
            // that move.
            boolean disallowIntercept = Math.abs(distanceX) > 15;
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            Log.i("touch_debug", "distanceX" + distanceX);
            mLastX = ev.getRawX();
        }
        return super.dispatchTouchEvent(ev);
    }

}
