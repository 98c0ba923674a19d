/*
 * An abstract click listener that forwards a click to onNoDoubleClick unless the same view was
 * clicked again within MIN_CLICK_DELAY_TIME milliseconds.
 */
package com.belbevik.core.util;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int lastClickedViewId = -1;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        // A click on a different view always passes and restarts the timer, so alternating between
        // two views is never throttled.
        if (lastClickedViewId != viewId) {
            lastClickedViewId = viewId;//记住此次点击的viewId，以达到多个控件间防抖的目的
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // The comparison is strictly greater, so a repeat exactly 1000 ms later is dropped.
        // Dropped clicks do not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 具体实现
     *
     * @param v 被点击的view
     */
    protected abstract void onNoDoubleClick(View v);
}
