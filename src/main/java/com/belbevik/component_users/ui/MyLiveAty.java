/*
 * Shows the user's live streams in two SingleLiveFragment tabs, landscape then portrait, each told
 * its LiveType under the "type" argument. BaseAty.initIndicatorAndViewPager2 links the ViewPager2,
 * MagicIndicator and titles. The title bar reads 我的直播, and the back button finishes the activity.
 */
package com.belbevik.component_users.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.SingleLiveFragment;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyLiveAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Titles must match the order of the fragments added in init: landscape first, then portrait.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_live;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("我的直播");
        titles.add("横版直播");
        titles.add("竖版直播");
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        Fragment horizontal = new SingleLiveFragment();
        Bundle bundle1 = new Bundle();
        // SingleLiveFragment reads its orientation from this "type" argument, so each tab gets its
        // own Bundle.
        bundle1.putSerializable("type", LiveType.LANDSCAPE);
        horizontal.setArguments(bundle1);
        Fragment vertical = new SingleLiveFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("type", LiveType.PORTRAIT);
        vertical.setArguments(bundle2);
        adapter.addFragment(horizontal);
        adapter.addFragment(vertical);
        // Called after both fragments are added, so the pager and indicator start with two pages
        // and two titles.
        initIndicatorAndViewPager2(titles, indicator, viewPager, adapter, false);
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }
}
