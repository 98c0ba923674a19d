/*
 * Binds the user's own lives to rows that show a poster and a title.
 */
package com.belbevik.component_users.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.LiveInfoEntity;

/**
 * The user's own lives: poster, title, edit and delete.
 */
public class MyLiveAdapter extends BaseQuickAdapter<LiveInfoEntity, BaseViewHolder> {
    public MyLiveAdapter() {
        super(R.layout.item_my_live);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveInfoEntity item) {
        // getPoster returns "" rather than null, so a missing poster goes through Glide's failure
        // path and shows the live drawable.
        Glide.with(getContext()).load(item.getPoster()).error(R.drawable.ic_live).into((ImageView) holder.getView(R.id.img_poster));
        holder.setText(R.id.txt_title, item.getTitle());
    }
}
