/*
 * Fills each browse-record row with its title and its browse time, formatted to the minute.
 */
package com.belbevik.component_users.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.entity.BrowseRecordEntity;

/**
 * One row per locally kept browse record: its title and when it was read.
 */
public class BrowseRecordAdapter extends BaseQuickAdapter<BrowseRecordEntity, BaseViewHolder> {
    public BrowseRecordAdapter() {
        super(R.layout.item_browse_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrowseRecordEntity item) {
        holder.setText(R.id.txt_title, item.getTitle());
        // browse_time is used as milliseconds as it is, while CollectAdapter multiplies its
        // seconds by 1000.
        holder.setText(R.id.txt_time, TimeUtils.millis2String(item.getBrowse_time(), "yyyy-MM-dd HH:mm"));
    }
}
