/*
 * Binds a NewsBean into the big-image article card: title on top, full-width image below, a tap
 * routed to AtyIntent.to, and a footer rebuilt or cleared from the tips items. All work happens in
 * convert, and initWidget is empty. It matches the special-topic big image provider except that it
 * hides the divider when the article belongs to the "article-timeline-1" axis.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;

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
 * 大图新闻（article-1）：标题在上，通栏大图在下，底部信息栏
 */
public class WidgetNewsBigImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_bigimage;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        // A null or empty short title falls back to the full title.
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }
        // The line is hidden only on an exact match. The literal sits on the left, so a null
        // parentType simply keeps the line visible.
        helper.setGone(R.id.line, "article-timeline-1".equals(newsBean.getParentType()));
        String url = newsBean.getImage();
        // Falls back to the thumbnail when image is null or empty.
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getThumbnail();
        }
        Glide.with(getContext()).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_709x400)
                .into((ImageView) helper.getView(R.id.big_image));

        // Rebound every time, so a recycled holder never keeps an older bean's target.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Widget点击事件
                AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
            }
        });

        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            // Clears the footer a recycled holder may still hold from its previous article.
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_BIG_IAMGE_NEWS;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {
    }
}
