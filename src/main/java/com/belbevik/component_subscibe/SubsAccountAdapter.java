/*
 * Binds each RankTitle to a row. Glide loads the avatar as a bitmap into a CircleBitmapTarget,
 * with the same placeholder while loading and on failure, and the text shows the name and article
 * count. The follow button's text, background and colour all follow is_follow. Registering
 * subs_follow as a child click view lets the fragment tell button taps apart from row taps.
 */
package com.belbevik.component_subscibe;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.util.CircleBitmapTarget;

/**
 * One account per row: avatar, name, article count and a subscribe button showing its follow state.
 */
public class SubsAccountAdapter extends BaseQuickAdapter<RankTitle, BaseViewHolder> {
    public SubsAccountAdapter() {
        super(R.layout.component_subs_account_item);
        addChildClickViewIds(R.id.subs_follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankTitle item) {
        ImageView imageView = holder.getView(R.id.rank_iv);
        Glide.with(getContext()).asBitmap().load(item.getAvatar()).placeholder(R.drawable.placeholder_account).error(R.drawable.placeholder_account).into(new CircleBitmapTarget(imageView));
        holder.setText(R.id.rank_title, item.getName());
        // For example, an article count of 12 is shown as 已发表文章12条.
        holder.setText(R.id.rank_des, "已发表文章" + item.getArticle_num() + "条");
        TextView follow = holder.getView(R.id.subs_follow);
        // Only a value of exactly 1 counts as followed; any other value shows the blue subscribe
        // button.
        boolean followed = item.getIs_follow() == 1;
        follow.setText(followed ? "已订阅" : "订阅");
        follow.setBackgroundResource(followed ? R.drawable.sub_btn_gray_back : R.drawable.sub_btn_blue_back);
        follow.setTextColor(getContext().getResources().getColor(followed ? R.color.colorAdapterBack : R.color.primary));
    }
}
