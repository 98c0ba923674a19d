/*
 * Short-video screen on route /sd/component/main/video: a two-page horizontal ViewPager2 with a
 * MagicIndicator tab strip. initView builds the navigator, whose titles move the pager when
 * tapped, then attaches the pager adapter and relays every page callback back to the indicator, so
 * tabs and pages stay in step in both directions. Each page is a fragment obtained from the
 * /short/video route.
 */
package com.belbevik.sd.component.main.short_video;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.CommonPagerIndicator;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.view.NavigationTitleView;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/sd/component/main/video")
public class ShortVideoFrag extends BaseFragment {


    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Built in initView with this fragment as host, so ViewPager2 keeps page fragments in this
     * fragment's child fragment manager and ties them to its lifecycle.
     */
    private PagerAdapter pagerAdapter;

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match PagerAdapter.getItemCount; the tab at index i selects page i.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NavigationTitleView titleView = new NavigationTitleView(context);
                // Titles show the raw index, e.g. index--0 and index--1.
                titleView.setText("index--" + index);
                // Tapping a title sets the pager page, which then fires onPageSelected below to
                // move the indicator.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                return indicator;
            }

        });
        indicator.setNavigator(navigator);
        pagerAdapter = new PagerAdapter(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);
        // Relays each ViewPager2 event to the indicator so its selection and scroll animation
        // follow swipes as well as taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frag_short_video;
    }

    /**
     * ViewPager2 calls createFragment whenever a page has no saved fragment, so it must return a
     * fresh instance on each call.
     */
    class PagerAdapter extends FragmentStateAdapter{

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Every position opens /short/video without a category (its arguments then hold no
            // param), so both pages show the same kind of content.
            return (Fragment) ARouter.getInstance().build("/short/video").navigation();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

}
