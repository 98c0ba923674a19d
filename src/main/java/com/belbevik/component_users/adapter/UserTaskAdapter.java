/*
 * Binds each UserTaskEntity to item_user_task, setting only the icon image.
 */
package com.belbevik.component_users.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.UserTaskEntity;

public class UserTaskAdapter extends BaseQuickAdapter<UserTaskEntity, BaseViewHolder> {
    public UserTaskAdapter() {
        super(R.layout.item_user_task);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserTaskEntity userTaskEntity) {
        // getIcon must return a drawable resource id; the other views in the row keep what was
        // inflated or recycled.
        baseViewHolder.setImageResource(R.id.img_icon, userTaskEntity.getIcon());
    }
}
