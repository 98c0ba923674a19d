/*
 * Renders an advert row in the live release list as a horizontal strip of images inside
 * parents_ll, sized from the screen width. The row height follows the ad's height-to-width ratio,
 * and each image takes its colv2 share of 60 out of the width left after spacing. Example: if the
 * screen is 1080 px and padding is 159 px, the defaults 150/750 give a height of 184. With padding
 * "1", spacing is 1080*2.5/375 = 7, so three items leave 907 px and each gets 20*907/60 = 302 px.
 * Defaults are written back into the beans, so later binds reuse them.
 */
package com.belbevik.component_live.live.components;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetADMoreBean;
import com.belbevik.core.common.adapter.widgets.ad.WidgetADMoreProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 直播发布列表中的广告 提供者
 */
public class LiveReleaseADProvider extends BaseWidgetProvider<ADBean> {
    /**
     * Kept as a field but reassigned on every convert, so one bind never leaks its value into the
     * next.
     */
    double spacingBase = 0;
    int widthBase = 375;
    int heightDefault = 150;
    int padding = ConvertUtils.dp2px(53);
    int proportionBase = 60;
    int screenWidth = ScreenUtils.getScreenWidth();
    @Override
    public int getLayoutId() {
        return R.layout.live_layout_widget_release_ad;
    }

    @Override
    public void convert(BaseViewHolder helper, ADBean adBean) {
        List<WidgetADMoreBean> items = adBean.getItems(WidgetADMoreBean.class);
        LinearLayoutCompat view = helper.getView(R.id.parents_ll);

        if (adBean.getHaspadding().equals("1")){
            spacingBase = 2.5;
        } else {
            spacingBase = 0;
        }
        int spacing =(int) (screenWidth*spacingBase/widthBase);
        ViewGroup.LayoutParams layoutParams= view.getLayoutParams();
        // Zero height or width is replaced by 150 and 750 in the bean itself; this also keeps the
        // division below off zero.
        if (adBean.getHeight()==0){
            adBean.setHeight(heightDefault);
        }
        if (adBean.getWidth()==0){
            adBean.setWidth(2*widthBase);
        }
        layoutParams.height = (screenWidth - padding) * adBean.getHeight() / adBean.getWidth();
        view.setLayoutParams(layoutParams);
        // Old images are removed before the empty check, so a reused holder never shows a previous
        // ad's images; an empty ad leaves a sized but blank row.
        view.removeAllViews();
        if (items == null || items.size() == 0) {
            return;
        }
        View tv_tag = helper.getView(R.id.tv_tag);
        // The tag is visible only for a single image whose tag is not hidden.
        tv_tag.setVisibility(items.size()==1&&!items.get(0).getTagHide()?View.VISIBLE:View.GONE);
        addImageView(items, view, spacing, screenWidth - padding - (items.size() - 1) * spacing, adBean.getRadius());
    }

    private void addImageView(List<WidgetADMoreBean> items, LinearLayoutCompat view, int spacing, int imageWidth, String radius) {
        for (int i = 0; i < items.size(); i++) {
            WidgetADMoreBean widgetADMoreBean = items.get(i);
            ImageFilterView imageView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A zero share becomes an equal split; with 4 items each gets 60/4 = 15.
            if (widgetADMoreBean.getColv2()==0){
                widgetADMoreBean.setColv2(proportionBase/items.size());
            }
            layoutParams.width = widgetADMoreBean.getColv2() * imageWidth / proportionBase;
            setImageScaleType(widgetADMoreBean.getResizemode(), imageView);
            // Every image but the last gets the right margin, so the widths plus margins add up to
            // the full width minus padding.
            if (!(i == items.size() - 1)) {
                layoutParams.rightMargin = spacing;
            }
            int radiusValue = WidgetADMoreProvider.parseRadius(radius);
            // A parsed radius of 0 loads the image without a rounding transform.
            if (radiusValue != 0){
                Glide.with(getContext()).load(widgetADMoreBean.getImage()).transform(new GlideRoundTransform(radiusValue)).into(imageView);
            }else {
                Glide.with(getContext()).load(widgetADMoreBean.getImage()).into(imageView);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(widgetADMoreBean);
                }
            });
            view.addView(imageView);
        }
    }

    @Override
    public int getItemViewType() {
        // Type 3 is the value LiveReleaseAdapter maps the ad item type 30 onto.
        return 3;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, ADBean adBean) {

    }

}
