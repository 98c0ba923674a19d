/*
 * Shows each video as its category name above a thumbnail that is center-cropped with 10 px
 * rounded corners, using the same loading image while fetching and when the load fails.
 */
package com.belbevik.component_tv.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.VideoEntity;

public class TVShowAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {


    public TVShowAdapter() {
        super(R.layout.item_tv_show);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntity item) {
        helper.setText(R.id.txt_title, item.getCatename());
        ImageView imvChannel = helper.getView(R.id.img_channel);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image and stay visible.
        Glide.with(getContext())
          .load(item.getThumb())
          .placeholder(R.drawable.img_loading_709x400)
          .error(R.drawable.img_loading_709x400)
          .transform(new CenterCrop(), new RoundedCorners(10))
          .into(imvChannel);
    }
}
