/*
 * Binds the four-column nav widget. convert paints the background from the chosen back style and
 * shows or hides the title and subtitle. It then fills a ViewPager2 with a TopNavPagerAdapter set
 * to the four-item layout and links a page indicator for paged styles. The content's top margin is
 * set last, from topSpacing.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.view.GradientView;
import com.belbevik.core.view.IndicatorsView;

import java.util.List;

public class WidgetsNavFourProvider extends BaseWidgetProvider<WidgetFunctionsFour> {


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_nav_four;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetFunctionsFour item) {
        GradientView imgBg = helper.getView(R.id.nav_gradient);
        LinearLayout navRl = helper.getView(R.id.nav_rl);
        TextView txtTitle = helper.getView(R.id.nav_title);
        TextView txtSubTitle = helper.getView(R.id.nav_subtitle);
        // Any value other than 0 to 3 leaves the gradient view as it was.
        switch (item.getBackStyle()) {
            case "0":
                imgBg.setBackgroundColor(ColorUtil.getColorArgb(item.getColor()));
                break;
            case "1":
                imgBg.setColor(ColorUtil.getColorArgb(item.getColor()), ColorUtil.getColorArgb(item.getEndColor()), new float[]{item.getLocation(), 1});
                break;
            case "2":
            case "3":
                Glide.with(getContext()).load(item.getUrl()).into(imgBg);
                break;
        }
        txtTitle.setVisibility("1".equals(item.getShow_title()) ? View.VISIBLE : View.GONE);
        txtSubTitle.setVisibility("1".equals(item.getShow_subtitle()) ? View.VISIBLE : View.GONE);
        txtTitle.setText(item.getTitle());
        txtSubTitle.setText(item.getSubtitle());
        ViewPager2 viewPager2 = helper.getView(R.id.nav_viewpager);
        // Entries are read from the parent bean as WidgetTopNavBean, and the adapter slices them
        // into pages using the item's num and style.
        List<WidgetTopNavBean> topNavs = item.getItems(WidgetTopNavBean.class);
        TopNavPagerAdapter topNavAdapter = new TopNavPagerAdapter(getContext(), topNavs, item);
        // Comes before setAdapter so the pages bind with the four-item layout rather than the
        // default one.
        topNavAdapter.setLine(1);
        viewPager2.setAdapter(topNavAdapter);
        @NavStyle String style = item.getStyle();
        IndicatorsView layoutIndicators = helper.getView(R.id.layout_indicators);
        // Single-page styles hide the indicator. Paged styles size it to the adapter's page count
        // and move its highlight in onPageSelected.
        if (NavStyle.SHOW_ALL.equals(style) || NavStyle.SHOW_ALL_INLINE.equals(style)) {
            layoutIndicators.setVisibility(View.GONE);
        } else {
            layoutIndicators.setVisibility(View.VISIBLE);
            layoutIndicators.setCount(topNavAdapter.getItemCount(), item.getStyle());
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    layoutIndicators.setSelectItem(position);
                }
            });
        }
        RelativeLayout.LayoutParams lr = (RelativeLayout.LayoutParams) navRl.getLayoutParams();
        // topSpacing is in dp and is converted to pixels before it becomes the margin above navRl.
        lr.topMargin = ConvertUtils.dp2px(item.getTopSpacing());
        navRl.setLayoutParams(lr);
    }

    @Override
    public int getItemViewType() {
        // Routes list entries of TYPE_FUNCTIONS_FOUR to this provider.
        return CommonNewsType.TYPE_FUNCTIONS_FOUR;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, WidgetFunctionsFour item) {

    }

}
