/*
 * RecyclerView smooth scroller that aligns the target item's start edge with the list's start on
 * both axes. It then shifts the final position by a fixed pixel offset, converted from dp when the
 * scroller is built.
 */
package com.belbevik.core.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标项，并让它停在列表顶部（可留出 offset dp 的距离）
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    private final int offsetPx;

    public TopSmoothScroller(Context context) {
        this(context, 0);
    }

    public TopSmoothScroller(Context context, int offsetDp) {
        super(context);
        this.offsetPx = Math.round(offsetDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The offset is added to the distance computed for start alignment. For example, offsetDp
        // 10 on a density 3 screen adds 30 px.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offsetPx;
    }
}
