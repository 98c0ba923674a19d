/*
 * Shows a swipeable set of ranking subscription pages under a tab strip. initView connects a
 * ViewPager2 to a RankSubsFragmentAdapter, and a MagicIndicator whose navigator builds one title
 * view per entry in mDataList. CustomVPHelper links the tab strip and the pager so swipes and tab
 * taps stay in step. initViewModel then observes the activity-scoped RankSubsModel and calls
 * requestTitle. Each non-null title list becomes the shared mDataList, is pushed into the page
 * adapter, and makes the navigator rebuild its tabs.
 */
package com.belbevik.sd.component.main;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_subscibe.rank.RankSubsFragmentAdapter;
import com.belbevik.component_subscibe.rank.RankSubsModel;
import com.belbevik.component_subscibe.rank.RankTitleNewBean;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.view.CommonPagerIndicator;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GovFragment extends BaseFragment {

    @BindView(R.id.subs_indicator)
    MagicIndicator subsIndicator;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private RankSubsFragmentAdapter subsFragmentAdapter;
    private CommonNavigator commonNavigator;
    /**
     * Shared by the navigator adapter and the observer; it stays null until the first title list
     * arrives.
     */
    private List<RankTitleNewBean> mDataList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ga;
    }

    @Override
    protected void initView() {
        subsFragmentAdapter = new RankSubsFragmentAdapter(getActivity());

        viewPager.setAdapter(subsFragmentAdapter);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero before any data arrives, so the navigator builds no tabs yet.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                titleView.setText(mDataList.get(index).getName());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured for each title view, so tapping the third tab moves
                        // the pager to position 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                return indicator;
            }
        });
        subsIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(subsIndicator,viewPager);
    }

    @Override
    protected void initViewModel() {

        // Scoped to the activity, so other fragments in the same activity share this model and its
        // title list.
        RankSubsModel rankSubsModel = getAtyScopeVM(RankSubsModel.class);
        rankSubsModel.mutableLiveData.observe(this, new Observer<List<RankTitleNewBean>>() {
            @Override
            public void onChanged(List<RankTitleNewBean> rankTitleNewBeans) {
                // A null list leaves the existing tabs and pages unchanged.
                if (rankTitleNewBeans == null) return;

                mDataList = rankTitleNewBeans;
                subsFragmentAdapter.setData(mDataList);
                // Called after setData so the tab strip is rebuilt from the same list the pages
                // now use.
                commonNavigator.notifyDataSetChanged();
            }
        });
        rankSubsModel.requestTitle();
    }


}
