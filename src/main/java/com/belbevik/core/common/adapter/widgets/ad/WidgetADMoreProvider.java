/*
 * Lays out one row of ad images. initWidget sizes the row from the design aspect ratio and the
 * screen width. addImageView then adds one ImageFilterView per item, each as wide as its colv2
 * share of the space left after the gaps. Images load through Glide, rounded when parseRadius
 * gives a nonzero radius, and each opens its own item through AtyIntent.jumpTo. Missing sizes and
 * shares are written back into the beans as defaults.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 广告（ad）：一行多张图片，每张按 colv2 份数（共 60 份）分宽，行高按设计宽高比
 */
public class WidgetADMoreProvider extends BaseWidgetProvider<ADBean> {

    /**
     * Design width; the gap and the default width are scaled from it.
     */
    int widthBase = 375;
    /**
     * Design height used when the data gives 0.
     */
    int heightDefault = 150;
    /**
     * Gap in design units. It is set again on every bind, so nothing carries over between items.
     */
    double spacingBase = 0;
    /**
     * Total horizontal inset of 24dp, subtracted from the screen width.
     */
    int padding = ConvertUtils.dp2px(24);
    /**
     * Number of shares a row is divided into.
     */
    int proportionBase = 60;
    /**
     * Read once when the provider is built, so later screen-size changes are not seen.
     */
    int screenWidth = ScreenUtils.getScreenWidth();

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_ad_more;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, ADBean adBean) {
        List<WidgetADMoreBean> items = adBean.getItems(WidgetADMoreBean.class);
        LinearLayoutCompat view = helper.getView(R.id.parents_ll);

        // haspadding 为 1 时图片间留 2.5（设计稿 375 宽）的间距
        if ("1".equals(adBean.getHaspadding())) {
            spacingBase = 2.5;
        } else {
            spacingBase = 0;
        }
        // Scales the gap to the screen. For example, a 1080px screen with padding on gives
        // 1080*2.5/375 = 7.2, and the cast truncates this to 7px.
        int spacing = (int) (screenWidth * spacingBase / widthBase);
        // 没有宽高时按 750 x 150
        if (adBean.getHeight() == 0) {
            // The default is written into the bean, so later binds of the same item already have
            // it.
            adBean.setHeight(heightDefault);
        }
        if (adBean.getWidth() == 0) {
            adBean.setWidth(2 * widthBase);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The row height keeps the design ratio. For example, a 1080px screen with a 72px inset
        // and a 750x150 design gives 1008*150/750 = 201px, since integer division drops 0.6.
        layoutParams.height = (screenWidth - padding) * adBean.getHeight() / adBean.getWidth();
        view.setLayoutParams(layoutParams);
        // Clears the image views from an earlier bind of this recycled holder.
        view.removeAllViews();
        // With no items the row keeps its height but shows no images.
        if (items == null || items.size() == 0) {
            return;
        }
        // The ad tag shows only for a single image that does not hide it. With two or more images
        // it is always gone.
        helper.setGone(R.id.tv_tag, items.size() != 1 || items.get(0).getTagHide());
        // Image width is the row minus the gaps between images. For example, 1008px with 3 items
        // and 7px gaps leaves 1008-14 = 994px.
        addImageView(items, view, spacing, screenWidth - padding - (items.size() - 1) * spacing, adBean.getRadius());
    }

    private void addImageView(List<WidgetADMoreBean> items, LinearLayoutCompat view, int spacing, int imageWidth, String radius) {
        for (int i = 0; i < items.size(); i++) {
            WidgetADMoreBean widgetADMoreBean = items.get(i);
            ImageFilterView imageView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 没有份数时平分 60 份
            if (widgetADMoreBean.getColv2() == 0) {
                // Writes an equal share into the bean; for example, 3 items get 20 each. With 7
                // items, 60/7 = 8, so the shares add up to 56 of 60.
                widgetADMoreBean.setColv2(proportionBase / items.size());
            }
            // For example, a share of 20 out of 994px gives 20*994/60 = 331px, truncated.
            layoutParams.width = widgetADMoreBean.getColv2() * imageWidth / proportionBase;
            setImageScaleType(widgetADMoreBean.getResizemode(), imageView);
            // A gap follows every image except the last.
            if (i != items.size() - 1) {
                layoutParams.rightMargin = spacing;
            }
            // A radius of 0 loads the image unchanged; any other value rounds it through
            // GlideRoundTransform.
            int radiusValue = parseRadius(radius);
            if (radiusValue != 0) {
                Glide.with(getContext()).load(widgetADMoreBean.getImage()).placeholder(R.drawable.img_loading_709x400).transform(new GlideRoundTransform(radiusValue)).into(imageView);
            } else {
                Glide.with(getContext()).load(widgetADMoreBean.getImage()).placeholder(R.drawable.img_loading_709x400).into(imageView);
            }
            // The title becomes the image's accessibility text.
            imageView.setContentDescription(widgetADMoreBean.getTitle());
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Each image opens its own item, which was captured for this loop pass.
                    AtyIntent.jumpTo(widgetADMoreBean);
                }
            });
            view.addView(imageView);
        }
    }

    /**
     * Trims the text, then truncates it to an int, so " 8.5 " gives 8. Null or non-numeric text
     * gives 0. WidgetAdImgProvider also uses this method.
     */
    public static int parseRadius(String radius) {
        if (radius == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(radius.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_AD;
    }
}
