/*
 * Shows two CardTicketFragment pages, one for CouponState.UNUSE and one for CouponState.USED, in a
 * ViewPager2 under a MagicIndicator tab strip.
 */
package com.belbevik.component_users.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.CardTicketFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.entity.CouponState;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The route path lets other modules start this screen through ARouter without a direct class
 * reference.
 */
@Route(path = "/my/card")
public class MyCardTicketAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_card_ticket;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("我的卡券");
        titles.add("待使用");
        titles.add("已使用");
        BaseViewPager2Adapter pager2Adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        // The fragment list order must match titles: index 0 pairs the first title with UNUSE, and
        // index 1 pairs the second with USED.
        fragments.add(new CardTicketFragment(CouponState.UNUSE));
        fragments.add(new CardTicketFragment(CouponState.USED));
        pager2Adapter.setFragments(fragments);
        initIndicatorAndViewPager2(titles, indicator, viewPager, pager2Adapter, false);
    }
}
