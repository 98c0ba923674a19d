/*
 * Fills each favourite row with its title and creation time, formatted to the minute, and adds
 * load-more support through LoadMoreModule.
 */
package com.belbevik.component_users.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.CollectEntity;

/**
 * Favourites: the title opens the content, the cancel button removes the favourite.
 */
public class CollectAdapter extends BaseQuickAdapter<CollectEntity, BaseViewHolder> implements LoadMoreModule {
    public CollectAdapter() {
        super(R.layout.item_collect);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectEntity item) {
        holder.setText(R.id.txt_title, item.getTitle());
        // create_at is in seconds. The 1000L makes the product a long, so a value of 1,700,000,000
        // does not overflow int when it becomes 1,700,000,000,000 ms.
        holder.setText(R.id.txt_time, TimeUtils.millis2String(item.getCreate_at() * 1000L, "yyyy-MM-dd HH:mm"));
    }
}
