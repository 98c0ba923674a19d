/*
 * Binds each followed or following account to one row, showing its department name and a follow
 * label chosen from the subscribe flag.
 */
package com.belbevik.component_users.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MySubscribeEntity;

/**
 * Fans or follows, with a follow toggle per row.
 */
public class MyFocusAdapter extends BaseQuickAdapter<MySubscribeEntity, BaseViewHolder> {
    public MyFocusAdapter() {
        super(R.layout.item_my_focus);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySubscribeEntity item) {
        holder.setText(R.id.txt_name, item.getDepartment());
        // The label follows isSubscribe and not is_follow, so the row changes only after the
        // subscribe flag is set and the row is rebound.
        holder.setText(R.id.txt_focus, item.isSubscribe() ? "已关注" : "关注");
    }
}
