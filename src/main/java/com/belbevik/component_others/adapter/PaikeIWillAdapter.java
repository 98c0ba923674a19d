/*
 * Adds a description label to each cell of the expose grid; tapping it reports the medium and its
 * current position through the extended listener.
 */
package com.belbevik.component_others.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.component_others.bean.MyLocalMedia;

/**
 * The media grid of the snapshot form: as the expose form's, and each medium takes a description.
 */
public class PaikeIWillAdapter extends ExposeIWillAdapter {

    /**
     * The parent keeps the listener as its own base type; this field keeps the extended type so
     * ImageDescription can be called.
     */
    private final ImageDelete delete;

    public PaikeIWillAdapter(int layoutResId, Context context, ImageDelete delete) {
        super(layoutResId, context, delete);
        this.delete = delete;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyLocalMedia media) {
        super.convert(holder, media);
        // The add tile carries no description.
        holder.setGone(R.id.iwill_item_desc, isAdd(media));
        holder.setText(R.id.iwill_item_desc, media.getDescription() == null || media.getDescription().isEmpty() ? "添加描述" : media.getDescription());
        // The position is looked up at tap time, so it stays right after earlier items were
        // removed.
        holder.getView(R.id.iwill_item_desc).setOnClickListener(v -> delete.ImageDescription(getItemPosition(media), media));
    }

    public interface ImageDelete extends ExposeIWillAdapter.ImageDelete {

        void ImageDescription(int position, MyLocalMedia media);
    }
}
