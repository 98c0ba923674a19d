/*
 * Binds ranking entries into grid cells: a circular avatar loaded with Glide, the name, and an
 * article count, with the whole cell opening a detail screen for the entry. BaseQuickAdapter calls
 * convert for each bound cell, passing the item at that position.
 */
package com.belbevik.component_subscibe.rank;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_subscibe.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CircleBitmapTarget;
import com.belbevik.core.util.NoDoubleClickListener;

public class RankSubsAdapter extends BaseQuickAdapter<RankTitle, BaseViewHolder> {
    public RankSubsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankTitle item) {
        ImageView imageView = holder.getView(R.id.rank_iv);

        // The placeholder drawable shows while loading and also on failure, so a missing or broken
        // avatar still shows the default account image.
        Glide.with(getContext()).asBitmap().load(item.getAvatar()).placeholder(R.drawable.placeholder_account).error(R.drawable.placeholder_account).into(new CircleBitmapTarget(imageView));

        holder.setText(R.id.rank_title, item.getName());
        holder.setText(R.id.rank_des, "已发表文章" + item.getArticle_num() + "条");

        // A new listener is set on each bind and replaces the one from the cell's previous item,
        // so a recycled cell navigates with the id of the item it now shows.
        holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to("ospsdetail", item.getId());
            }
        });

    }
}
