/*
 * Load-more footer built on BaseLoadMoreView. getRootView inflates one footer layout, and each
 * state getter returns the child view for that state from the holder. The base class shows or
 * hides these views as loading progresses, so the layout must contain a view for each of the four
 * ids.
 */
package com.belbevik.core.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;

/**
 * 列表加载更多的底部视图：加载中、加载完成、没有更多、加载失败
 */
public class CustomAdapterLoadFooter extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.core_layout_load_footer, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }
}
