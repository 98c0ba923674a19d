/*
 * Supplies ViewPager2 with one ranking page per tab entry; setData swaps the tab list and tells
 * the pager to rebuild, and each page fragment is created from the entry at its position.
 */
package com.belbevik.component_subscibe.rank;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class RankSubsFragmentAdapter extends FragmentStateAdapter {

    List<RankTitleNewBean> mDataList;


    public RankSubsFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setData(List<RankTitleNewBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 only asks for positions below getItemCount, and a null list counts as zero,
        // so a null list is not indexed here.
        return new RankSubsNewsFragment(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
