/*
 * Wires a MagicIndicator tab strip to a ViewPager2 through a chain of setters followed by
 * showIndicator. showIndicator builds a CommonNavigator fed by navigatorAdapter, spaces the titles
 * with invisible dividers, gives the pager its adapter and forwards every page-change callback to
 * the indicator. Titles and the optional title views are read lazily by the adapter, while tab
 * taps move the pager and the pager's callback moves the indicator. The context, indicator, pager
 * and adapter must all be set before showIndicator runs.
 */
package com.belbevik.core.indicator;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * magicindicator
 */
public class IndicatorUtil {
    private Context context;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private FragmentStateAdapter adapter;
    /**
     * Source of both the tab count and each tab's text, read each time the navigator asks for
     * them.
     */
    private List<String> titles;
    /**
     * Optional prebuilt title views. When the list is non-empty, getTitleView takes views from it
     * by position, so it needs an entry for every title index.
     */
    private List<ColorTransitionPagerTitleView> pagerTitleViews;
    private LinePagerIndicator linePagerIndicator;
    private boolean isAdjust;

    public IndicatorUtil(Context context) {
        this.context = context;
    }

    public IndicatorUtil setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    /**
     * Appends rather than replaces, creating an ArrayList on first use, so setTitles("A") followed
     * by setTitles("B", "C") gives three tabs. A list passed earlier to setTitles(List) is
     * extended in place.
     */
    public IndicatorUtil setTitles(String... titles) {
        if (this.titles == null) this.titles = new ArrayList<>();
        for (String title : titles) {
            this.titles.add(title);
        }
        return this;
    }

    public IndicatorUtil setAdjust(boolean adjust) {
        isAdjust = adjust;
        return this;
    }

    public IndicatorUtil setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public IndicatorUtil setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public IndicatorUtil setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public IndicatorUtil setPagerTitleViews(List<ColorTransitionPagerTitleView> pagerTitleViews) {
        this.pagerTitleViews = pagerTitleViews;
        return this;
    }

    public IndicatorUtil setLinePagerIndicator(LinePagerIndicator linePagerIndicator) {
        this.linePagerIndicator = linePagerIndicator;
        return this;
    }

    /**
     * Needs the pager and the indicator to be set already; the indicator is told of the new page
     * directly, as well as through the callback added in showIndicator.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        indicator.onPageSelected(item);
    }


    /**
     * Reads indicator, viewPager, adapter and context at once, so all setters must run before
     * this.
     */
    public void showIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable given no color is transparent, so the divider only adds horizontal space
        // between titles: 50dp when adjust is on, 15dp otherwise. The flag is read each time the
        // layout asks for the width, not when the drawable is created.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                if (isAdjust) {
                    return UIUtil.dip2px(context, 50);
                } else {
                    return UIUtil.dip2px(context, 15);

                }
            }
        });
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);
        // ViewPager2 reports scrolling only through callbacks like this one, and forwarding each
        // call is what slides the line and blends the title colors as the user swipes.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * Created together with the instance, before any setter runs, so its methods read titles,
     * pagerTitleViews and viewPager at call time and see whatever the setters stored by then.
     */
    CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {

        @Override
        public int getCount() {
            // With no titles set, the navigator shows no tabs.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView;
            if (pagerTitleViews != null && pagerTitleViews.size() > 0) {
                colorTransitionPagerTitleView = pagerTitleViews.get(index);
            } else {
                colorTransitionPagerTitleView = new CommonTitleView(context);
            }
            colorTransitionPagerTitleView.setText(titles.get(index));
            // A tap only moves the pager; the indicator follows through the page-change callback.
            colorTransitionPagerTitleView.setOnClickListener(view -> {
                viewPager.setCurrentItem(index);
            });

            return colorTransitionPagerTitleView;
        }


        @Override
        public IPagerIndicator getIndicator(Context context) {
            return new CommonLineIndicator(context);
        }
    };

}
