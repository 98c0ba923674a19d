/*
 * Adds gaps around items in a grid RecyclerView, choosing them per item from its adapter position
 * modulo the span count; every item gets a top gap, and the first two columns also get side gaps.
 */
package com.belbevik.component_subscibe.rank;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;
    private int mRowSpacing;
    private int mColumnSpacing;
    private final String TAG = "GridSpaceItemDecoration";

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.top = mRowSpacing;

        // With spanCount 2, position 4 gives 4 % 2 = 0 and gets both side gaps, while position 5
        // gives 1 and gets only a right gap; remainders of 2 or more keep zero sides. spanCount
        // must be nonzero because it is the divisor.
        if (parent.getChildAdapterPosition(view) % mSpanCount == 0) {
            outRect.left = mRowSpacing;
            outRect.right = mRowSpacing;
        } else if (parent.getChildAdapterPosition(view) % mSpanCount == 1 ){
            outRect.left = 0;
            outRect.right = mRowSpacing;
        }


    }

}
