/*
 * Grid cell binder for the short video list: for each ShortVideoBean it has Glide load the
 * thumbnail URL into img_poster, showing a loading drawable until the image arrives, and sets
 * txt_title to the item's title.
 */
package com.belbevik.component_short_videos;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

//视频列表
public class ShortVideoAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {
    public ShortVideoAdapter() {
        super(R.layout.item_short_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoBean item) {
        item.getShare();
        String imgUrl = item.getThumbnail();
        Glide.with(getContext()).load(imgUrl).placeholder(R.drawable.img_loading_400x535).into((ImageView) helper.getView(R.id.img_poster));

        helper.setText(R.id.txt_title,item.getTitle());
    }

}
