/*
 * Binds a news row with a title and a strip of thumbnails laid side by side. convert derives each
 * image's width from the screen width and the strip height from a fixed 65:110 ratio. It then
 * sizes the strip and rebuilds its children through addImageView. The tips footer and a row-wide
 * tap handler calling AtyIntent.to follow.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

import java.util.List;

/**
 * 三张图片样式
 */
public class WidgetNewsThreeImageProvider extends BaseWidgetProvider<NewsBean> {


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_threeimage;
    }

    /**
     * Converted to pixels once per provider instance: 20dp of total horizontal padding and 5dp
     * between images.
     */
    int padding = ConvertUtils.dp2px(20), spacing = ConvertUtils.dp2px(5);
    /**
     * height and width only form an aspect ratio, not pixel sizes; num is the column count used
     * both for the width split and for the margin rule.
     */
    int height = 65, width = 110, num = 3;

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }

        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout parents_ll = helper.getView(R.id.parents_ll);
        ViewGroup.LayoutParams layoutParams = parents_ll.getLayoutParams();
        // 每张图的宽度：屏幕宽度减去边距和图间距后均分，高度按 width:height 比例换算
        int w = (screenWidth - padding - (num - 1) * spacing) / num;
        int h = height * w / width;
        layoutParams.height = h;
        parents_ll.setLayoutParams(layoutParams);
        // Children are cleared first because the holder is recycled; without this, images from
        // earlier items would accumulate in the strip.
        parents_ll.removeAllViews();
        addImageView(newsBean, parents_ll, spacing, w);

        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
            }
        });
    }

    /**
     * Adds one ImageFilterView per thumbnail URL, each w pixels wide and matching the strip's
     * height; an empty list leaves the strip empty.
     */
    private void addImageView(NewsBean oneBean, LinearLayout llMiddle,int spacing,int w) {
        List<String> imgs = oneBean.getThumbnails();
        for (int i = 0; i < imgs.size(); i++) {
            ImageFilterView img = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = w;
            // Only images before index num - 1 get a right margin of spacing. With three
            // thumbnails that makes two gaps, matching the (num - 1) * spacing subtracted in
            // convert.
            if (i < num - 1) {
                params.rightMargin = spacing;
            }
            Glide.with(getContext()).load(imgs.get(i))
                    .transform(new CenterCrop(), new GlideRoundTransform(3))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_loading_186x135)
                    .into(img);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(params);
            llMiddle.addView(img);
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_THREE_IAMGE_NEWS;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {

    }
}
