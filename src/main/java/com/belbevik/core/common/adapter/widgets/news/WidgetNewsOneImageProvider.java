/*
 * Binds a news row with one large cover image and a title. convert sets the title, a divider, the
 * cover and a footer of tips. A tap anywhere on the row passes the item's opentype and param to
 * AtyIntent.to; initWidget does nothing here.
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
 * 一张大图小标题
 */
public class WidgetNewsOneImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_oneimage;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        // The short title wins when non-empty, otherwise the full title is shown.
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }
        // The divider is gone only when the parent type equals "article-timeline-0"; any other
        // value, null included, shows it.
        helper.setGone(R.id.line,"article-timeline-0".equals(newsBean.getParentType()));
        // Falls back to image when thumbnail is null or empty.
        String url = newsBean.getThumbnail();
        if (TextUtils.isEmpty(url)) {
            url = newsBean.getImage();
        }
        // CenterCrop runs before GlideRoundTransform, so rounding is applied to the
        // already-cropped bitmap; DiskCacheStrategy.RESOURCE caches that transformed result on
        // disk.
        Glide.with(getContext()).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_loading_186x135)
                .into((ImageView) helper.getView(R.id.big_image));

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Widget点击事件
                AtyIntent.to(newsBean.getOpentype(),newsBean.getParam());
            }
        });

        // The footer is filled only when there is at least one tip item; otherwise it is emptied
        // so a recycled row shows no stale tips.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_ONE_IAMGE_NEWS;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {
    }
}
