/*
 * Supplies the tab views and the indicator for LiveFragment's MagicIndicator, reading category
 * names from the fragment's mDataList and its isHead flag. The count follows the list size. Every
 * title, in either style, switches the fragment's ViewPager2 to its own index when clicked.
 */
package com.belbevik.component_live.live;

import android.content.Context;
import android.graphics.Color;

import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_live.CommonTabView;
import com.belbevik.component_live.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

class LiveFragmentNavigatorAdapter extends CommonNavigatorAdapter {


    final LiveFragment fragment;

    LiveFragmentNavigatorAdapter(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.mDataList == null ? 0 : fragment.mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Outside head mode each tab is a CommonTabView labelled with the category name.
        if (!fragment.isHead) {
            CommonTabView commonTabView = new CommonTabView(context, fragment.mDataList.get(index).getCatename());
            commonTabView.setOnClickListener(v -> fragment.mLiveViewpager.setCurrentItem(index));
            return commonTabView;
        }


        // Head mode uses a plain title view that is gray when idle and takes the background color
        // when selected; its clicks go through a LiveFragmentTabClickListener.
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(fragment.mDataList.get(index).getCatename());
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setSelectedColor(fragment.getResources().getColor(R.color.background));
        simplePagerTitleView.setOnClickListener(new LiveFragmentTabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        // Head mode draws a WrapPagerIndicator filled with the primary color; the other mode uses
        // a CommonPagerIndicator with its default look.
        if (fragment.isHead) {
            WrapPagerIndicator indicator = new WrapPagerIndicator(context);


            indicator.setFillColor(fragment.getResources().getColor(R.color.primary));
            return indicator;
        }
        CommonPagerIndicator indicator = new CommonPagerIndicator(context);


        return indicator;
    }
}
