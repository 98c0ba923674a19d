/*
 * Shows portrait live categories as tabs over a ViewPager2. The tab navigator and the page adapter
 * both read mDataList. When the view model delivers categories, the list is replaced and both are
 * notified together. Each page is a fragment got from ARouter with its category id. The intent may
 * name a category to open first.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.component_live.CommonTabView;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The portrait live list: a page per live category, two columns of portrait lives
 */
@Route(path = LiveConstance.AROUTER_LIVE_VERTICLA_LIST_ATY)
public class VerticalLiveListAty extends BaseAty {

    /**
     * These views are used in init but are not set in this class, so they must already be assigned
     * when init runs.
     */
    ImageView mLiveSearch;
    ImageView mLiveBack;
    TextView mTitle;
    ViewPager2 mLiveViewpager;
    MagicIndicator mLiveIndicator;

    /**
     * Shared source for tabs and pages. Only the tab observer replaces its content.
     */
    private final List<ChannelData> mDataList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.live_aty_vertical_list;
    }

    @Override
    protected void init() {
        super.init();
        mLiveBack.setOnClickListener(v -> finish());
        mLiveSearch.setOnClickListener(v -> AtyIntent.to("search", "live"));
        // ARouter builds each page and the result is cast to Fragment, so the route must lead to
        // one.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) ARouter.getInstance().build("/live/VerticalLiveListFragment")
                        .withString("vertical_live_id", mDataList.get(position).getId())
                        .navigation();
            }

            @Override
            public int getItemCount() {
                return mDataList.size();
            }
        };
        mLiveViewpager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab jumps to its page when tapped. The index is fixed when the tab is made.
                CommonTabView tab = new CommonTabView(context, mDataList.get(index).getCatename());
                tab.setOnClickListener(v -> mLiveViewpager.setCurrentItem(index));
                return tab;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new CommonPagerIndicator(context);
            }
        });
        mLiveIndicator.setNavigator(navigator);
        CustomVPHelper.bind(mLiveIndicator, mLiveViewpager);
        VerticalLiveViewModel viewModel = getAtyScopeVM(VerticalLiveViewModel.class);
        viewModel.mVerticalLiveListTab.observe(this, tabs -> {
            mDataList.clear();
            mDataList.addAll(tabs);
            // With a single category, the tab row is hidden.
            mLiveIndicator.setVisibility(mDataList.size() > 1 ? View.VISIBLE : View.GONE);
            // Both are notified only after the list is filled, so they agree on its size.
            navigator.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            // opentype live_vertical_list_detail names the category to show first
            for (int i = 0; i < mDataList.size(); i++) {
                // Checked on each delivery, and the page is switched without animation. A null or
                // unknown id leaves the current page, and if several match, the last one wins.
                if (mDataList.get(i).getId().equals(getIntent().getStringExtra(AtyIntent.INTENT_PARAM))) {
                    mLiveViewpager.setCurrentItem(i, false);
                }
            }
        });
        // Started last, once the observer and both adapters are in place.
        viewModel.requestVerticalLiveTab();
    }
}
