/*
 * Supplies a ViewPager2 with exactly one page, built as a SubsMiddleFragment around the list last
 * passed to setItems; setItems calls notifyDataSetChanged so the pager can rebuild that page.
 */
package com.belbevik.component_subscibe.subsdetails;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

public class SubFragmentPagerAdapter extends FragmentStateAdapter {
    private Fragment fragment;
    private List<CommonNewsBean> items;
    public SubFragmentPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
    public SubFragmentPagerAdapter(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void setItems(List<CommonNewsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int i) {
        // The position is ignored, and items is still null here if setItems has not run yet.
        return new SubsMiddleFragment(items);
    }

    @Override
    public int getItemCount() {return 1;}
}
