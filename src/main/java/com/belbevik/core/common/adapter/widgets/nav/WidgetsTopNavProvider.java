/*
 * Binds the standard top nav widget. The entries go into a TopNavPagerAdapter on a ViewPager2,
 * which uses the default item layout because setLine is not called. A page indicator appears only
 * for paged styles. It matches WidgetsNavFourProvider without the title, subtitle, background and
 * spacing.
 */
package com.belbevik.core.common.adapter.widgets.nav;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.view.IndicatorsView;

import java.util.List;

public class WidgetsTopNavProvider extends BaseWidgetProvider<WidgetFunctionsList> {


    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_top_nav;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetFunctionsList item) {
        ViewPager2 viewPager2 = helper.getView(R.id.viewPager);
        List<WidgetTopNavBean> topNavs = item.getItems(WidgetTopNavBean.class);
        TopNavPagerAdapter topNavAdapter = new TopNavPagerAdapter(getContext(), topNavs, item);
        viewPager2.setAdapter(topNavAdapter);
        String style = item.getStyle();
        IndicatorsView layoutIndicators = helper.getView(R.id.layout_indicators);
        // ShowAll and ShowAllInline put every entry on one page, so the indicator is hidden. Other
        // styles get one indicator position per page, highlighted as pages change.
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
    }

    @Override
    public int getItemViewType() {
        // Routes list entries of TYPE_WIDGET_FUNCTIONS to this provider.
        return CommonNewsType.TYPE_WIDGET_FUNCTIONS;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, WidgetFunctionsList item) {

    }

}
