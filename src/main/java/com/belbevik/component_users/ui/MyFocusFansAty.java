/*
 * Shows two FocusAndFansFragment tabs, titled fans then following, in a ViewPager2 under a
 * MagicIndicator. BaseAty.initIndicatorAndViewPager2 links the pager, indicator and titles. The
 * back button finishes the activity.
 */
package com.belbevik.component_users.ui;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.FocusAndFansFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Registered with ARouter at /my/subscribe.
 */
@Route(path = "/my/subscribe")
public class MyFocusFansAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Titles must follow the order in which the fragments are added below.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_focus_fans;
    }

    @Override
    protected void init() {
        super.init();
        titles.add("粉丝");
        titles.add("关注");

        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        // Both tabs use the same fragment class with no arguments set here.
        FocusAndFansFragment fansFragment = new FocusAndFansFragment();
        adapter.addFragment(fansFragment);
        FocusAndFansFragment focusFragment = new FocusAndFansFragment();
        adapter.addFragment(focusFragment);

        initIndicatorAndViewPager2(titles, indicator, viewPager, adapter, false);
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }
}
