/*
 * Sets up a two-tab screen: a ViewPager2 of MessageFragment pages under a MagicIndicator strip,
 * with the tab titles kept in a list field.
 */
package com.belbevik.component_users.ui;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageAty extends BaseAty {

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_message;
    }

    @Override
    protected void init() {
        super.init();
        titles.add("消息通知");
        titles.add("系统通知");

        BaseViewPager2Adapter pager2Adapter = new BaseViewPager2Adapter(this);
        pager2Adapter.addFragment(new MessageFragment(3));
        pager2Adapter.addFragment(new MessageFragment(4));
        // Titles and fragments are matched by position, so the first title labels the page built
        // with 3 and the second labels the page built with 4. A new tab must be added to both
        // lists in the same order.
        initIndicatorAndViewPager2(titles, indicator, viewPager, pager2Adapter, false);
    }
}
