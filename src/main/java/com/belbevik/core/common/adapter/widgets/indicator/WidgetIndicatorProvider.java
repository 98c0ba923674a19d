/*
 * Renders a tab strip over a swipeable ViewPager2 inside the widget list, with one tab and one
 * page for each NewsBean item. initWidget collects the titles and builds a PagerAdapter on the
 * hosting FragmentActivity. It then hands the titles, indicator, pager and adapter to
 * IndicatorUtil, which shows the tabs. Each page is a fragment that ARouter builds from a path
 * chosen by the item's opentype: a URL page, a news list by source, or a news list by type and
 * param.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

import android.app.Activity;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 小部件（类TabLayout+ViewPager）
 */
public class WidgetIndicatorProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_indicator;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonNewsBean item) {
        MagicIndicator indicatorView = helper.getView(R.id.indicator);
        ViewPager2 viewPager2 = helper.getView(R.id.viewPager);
        List<NewsBean> items = item.getItems(NewsBean.class);
        // With no items the method returns before any adapter is attached, leaving the views as
        // they were.
        if (ListUtil.isNullOrEmpty(items)) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (NewsBean bean : items) {
            titles.add(bean.getTitle());
        }
        Log.i("===", "initWidget: " + getAdapter());
        PagerAdapter pagerAdapter = null;
        // FragmentStateAdapter needs a FragmentActivity, so the context is cast directly or, for a
        // wrapper, through its base context; a context of another type fails the cast with
        // ClassCastException.
        if (getContext() instanceof Activity) {
            pagerAdapter = new PagerAdapter((FragmentActivity) getContext());
        } else if (getContext() instanceof ContextWrapper) {
            pagerAdapter = new PagerAdapter((FragmentActivity) ((ContextWrapper) getContext()).getBaseContext());
        }
        pagerAdapter.setItems(items);
        new IndicatorUtil(getContext())
                .setTitles(titles)
                .setIndicator(indicatorView)
                .setViewPager(viewPager2)
                .setAdapter(pagerAdapter)
                .showIndicator();
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_CATE_TAB;
    }

    class PagerAdapter extends FragmentStateAdapter {

        /**
         * Items are set after construction, and getItemCount counts a null list as zero pages.
         */
        private List<NewsBean> items;

        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public void setItems(List<NewsBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // An opentype of "url" routes to /main/openurl with the item's param.
            if ("url".equals(items.get(position).getOpentype())) {
                // navigation() returns Object, so the cast depends on the route resolving to a
                // Fragment.
                return (Fragment) ARouter.getInstance()
                        .build("/main/openurl")
                        .withString("param", items.get(position).getParam())
                        .navigation();
            } else if ("source".equals(items.get(position).getOpentype())) {
                // An opentype of "source" passes param as the source, so ArticleTabFragment
                // requests by source.
                return (Fragment) ARouter.getInstance()
                        .build("/core/news")
                        .withString("source", items.get(position).getParam())
                        .navigation();
            } else {
                // Any other opentype becomes the type argument alongside param; with no source
                // set, the fragment requests by type and param.
                return (Fragment) ARouter.getInstance()
                        .build("/core/news")
                        .withString("type", items.get(position).getOpentype())
                        .withString("param", items.get(position).getParam())
                        .navigation();
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
