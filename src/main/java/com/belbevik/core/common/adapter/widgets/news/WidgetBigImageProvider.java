/*
 * Binds a NewsBean into the special-topic big image card. It picks the title and image to show,
 * loads the image with Glide, routes a tap to AtyIntent.to, and rebuilds or clears the footer from
 * the tips items. The layout and view type are fixed, and initWidget is empty, so all binding
 * happens in convert.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 专题（special）：通栏大图，标题压在图片底部，底部信息栏
 */
public class WidgetBigImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_big_image;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        // A non-empty short title wins. For example, short_title "" and title "A" shows "A".
        helper.setText(R.id.txt_title, TextUtils.isEmpty(shortTitle) ? newsBean.getTitle() : shortTitle);
        String url = newsBean.getImage();
        // Falls back to the thumbnail when image is null or empty.
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getThumbnail();
        }
        // Center-crops before GlideRoundTransform and caches only the transformed resource on
        // disk.
        Glide.with(getContext()).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_709x400)
                .into((ImageView) helper.getView(R.id.big_image));

        // The listener is replaced on every bind, so a recycled holder navigates with the current
        // bean's opentype and param.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Widget点击事件
                AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
            }
        });

        // A footer is built only when tips, its items and at least one entry are all present.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            // Clearing is needed because holders are recycled; without it a previous article's
            // footer would stay visible.
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_TEXT_ZT;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {
    }
}
