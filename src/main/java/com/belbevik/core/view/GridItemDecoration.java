/*
 * Spaces the items of a grid or single-column list. The horizontal gap is split among columns so
 * that each item gives up the same total width. The vertical gap goes under every item, and can
 * optionally be left off the final row. The Builder converts each gap from a dimension resource id
 * or a raw pixel value, then hands its settings to the private constructor.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格（或单列）列表的间距：列之间 horizontalSpan，行之间 verticalSpan；
 * showLastLine 为 true 时最后一行下方也留 verticalSpan
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;

    private GridItemDecoration(Builder builder) {
        this.horizontalSpan = builder.horizontalSpan;
        this.verticalSpan = builder.verticalSpan;
        this.showLastLine = builder.showLastLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any layout manager other than GridLayoutManager is treated as a single column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int itemCount = state.getItemCount();
        int column = position % spanCount;
        // 每列分到同样的宽度：左边 column*h/span，右边 h-(column+1)*h/span
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        // The last row holds itemCount % spanCount items, or a full spanCount when the count
        // divides evenly. With 10 items in 3 columns the last row starts at position 9; with 9
        // items it starts at 6.
        boolean lastRow = position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        outRect.bottom = lastRow && !showLastLine ? 0 : verticalSpan;
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        /**
         * Defaults to true, so the last row keeps its bottom gap unless this is turned off.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 列间距：尺寸资源 id（如 R.dimen.dp_15）或像素值
         */
        public Builder setHorizontalSpan(int span) {
            this.horizontalSpan = toPixel(span);
            return this;
        }

        /**
         * 行间距：尺寸资源 id（如 R.dimen.dp_5）或像素值
         */
        public Builder setVerticalSpan(int span) {
            this.verticalSpan = toPixel(span);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }

        /**
         * 资源 id 的高 8 位是包号（不为 0），像素值则为 0
         */
        private int toPixel(int value) {
            // Values with any of the top 8 bits set are resolved as dimension resources; anything
            // below 2^24 is returned unchanged as pixels.
            return (value >>> 24) != 0 ? context.getResources().getDimensionPixelSize(value) : value;
        }
    }
}
