/*
 * Binds each PaiKeBean to a feed card: the text fields come straight from the bean, and the cover
 * is picked from the first gallery item and loaded with Glide.
 */
package com.belbevik.component_others.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.component_others.bean.PaiKeBean;

/**
 * Snapshot cards of the feed grid: cover (first gallery item), title, author and likes.
 */
public class PaikeAdapter extends BaseQuickAdapter<PaiKeBean, BaseViewHolder> {

    private final Context context;

    public PaikeAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PaiKeBean bean) {
        holder.setText(R.id.paike_item_title, bean.getTitle());
        holder.setText(R.id.paike_item_name, bean.getNickname());
        holder.setText(R.id.paike_item_like, bean.getLikenum());
        String cover = null;
        // A null or empty gallery leaves cover null.
        if (bean.getGallery() != null && !bean.getGallery().isEmpty()) {
            PaiKeBean.Gallery first = bean.getGallery().get(0);
            // The poster wins unless it is null or empty: {url v.mp4, poster p.jpg} shows p.jpg,
            // and {url a.jpg, no poster} shows a.jpg.
            cover = TextUtils.isEmpty(first.getPoster()) ? first.getUrl() : first.getPoster();
        }
        ImageView image = holder.getView(R.id.paike_item_image);
        // The same drawable serves as placeholder and error image, so a failed or absent cover
        // shows img_loading_169.
        Glide.with(context).load(cover).placeholder(R.drawable.img_loading_169).error(R.drawable.img_loading_169).into(image);
    }
}
