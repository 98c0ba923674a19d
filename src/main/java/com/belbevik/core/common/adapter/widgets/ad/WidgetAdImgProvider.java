/*
 * Binds a single full-width ad image. With no items it hides the image and the tag. Otherwise it
 * sizes the widget from the design ratio and loads the first item's image through Glide, rounded
 * when parseRadius gives a nonzero value. A tap opens that item's opentype and param target. Only
 * the first item is ever used.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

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
 * 图片广告（img_ad）：一张通栏图片，高度按设计宽高比，带“广告”标
 */
public class WidgetAdImgProvider extends BaseWidgetProvider<ADBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_ad_img;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, ADBean adBean) {
        List<WidgetADMoreBean> items = adBean.getItems(WidgetADMoreBean.class);
        if (items == null || items.size() == 0) {
            // Both views are hidden, so an empty widget shows nothing. The next bind that has
            // items makes the image visible again.
            helper.setGone(R.id.ad_img, true);
            helper.setGone(R.id.tv_tag, true);
            return;
        }
        // Any later items are ignored.
        WidgetADMoreBean item = items.get(0);
        // 设计稿 375 宽，没有宽高时按 375 x 100
        if (adBean.getWidth() > 0 && adBean.getHeight() > 0) {
            // Height on a 375-wide design; for example, 750x300 gives 375*300/750 = 150. Both
            // sides must be positive, which also rules out division by zero.
            initWidgetSize(helper, 375 * adBean.getHeight() / adBean.getWidth());
        } else {
            // Without a usable size the height is 100.
            initWidgetSize(helper, 100);
        }
        // Shows the image again in case an earlier empty bind of this recycled holder hid it.
        helper.setGone(R.id.ad_img, false);
        // The tag's visibility follows only the item's tagHide flag.
        helper.setGone(R.id.tv_tag, item.getTagHide());
        ImageFilterView imageView = helper.getView(R.id.ad_img);
        imageView.setContentDescription(item.getTitle());
        setImageScaleType(item.getResizemode(), imageView);
        int radius = WidgetADMoreProvider.parseRadius(adBean.getRadius());
        if (radius != 0) {
            Glide.with(getContext()).load(item.getImage()).placeholder(R.drawable.img_loading_709x400)
                    .transform(new GlideRoundTransform(radius)).into(imageView);
        } else {
            Glide.with(getContext()).load(item.getImage()).placeholder(R.drawable.img_loading_709x400).into(imageView);
        }
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the item's opentype and param directly, whereas the multi-image row uses
                // jumpTo.
                AtyIntent.to(item.getOpentype(), item.getParam());
            }
        });
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_IMG_AD;
    }
}
