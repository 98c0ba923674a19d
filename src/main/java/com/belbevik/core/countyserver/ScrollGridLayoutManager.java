/*
 * A grid layout manager that passes its constructor arguments through unchanged and only turns off
 * vertical scrolling.
 */
package com.belbevik.core.countyserver;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(
            Context context,
            AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(
            Context context, int spanCount,
            int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false means the RecyclerView does not scroll its own content vertically, so
     * vertical gestures are left unhandled by this list.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
