/*
 * Base for list adapters built on BaseQuickAdapter that size child items explicitly. It gives
 * subclasses a helper that sets an item's width and height, empty spacing hooks to override, and
 * screen dimensions that are read lazily and then cached.
 */
package com.belbevik.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseWidgetChildAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * -1 means not yet read; any value of 0 or below triggers a fresh lookup.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;

    public BaseWidgetChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseWidgetChildAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Writes both sizes into the item's existing layout params and sets them again so the change
     * takes effect; the item view must already have layout params.
     */
    protected void initWidgetSize(BaseViewHolder holder, int width, int height) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing by default; subclasses override it to adjust spacing.
     */
    public void setLeftSpace(View view) {
    }

    public void setNoneSpace(View view) {
    }

    /** 工具类 **/

    protected int getScreenWidth() {
        // Read once per adapter and then reused, so this adapter doesn't see a later change in
        // screen size.
        if (mScreenWidth <= 0) {
            mScreenWidth = ScreenUtils.getScreenWidth();
        }
        return mScreenWidth;
    }

    protected int getScreenHeight() {
        if (mScreenHeight <= 0) {
            mScreenHeight = ScreenUtils.getScreenHeight();
        }
        return mScreenHeight;
    }
}
