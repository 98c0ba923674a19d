/*
 * Every smooth scroll uses a new LinearSmoothScroller whose speed comes from millisPerInch, which
 * setSpeedSlow raises tenfold with no way back.
 */
package com.belbevik.sd.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll can be slowed down.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch of travel, read each time a scroller computes its speed, so a change
     * applies to later scrolls.
     */
    private float millisPerInch = 25f;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        millisPerInch = 250f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 25 / 480 ≈ 0.05 ms per pixel normally and 250 / 480 ≈ 0.52
                // ms after setSpeedSlow.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
