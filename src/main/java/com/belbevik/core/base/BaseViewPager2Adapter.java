/*
 * Feeds ViewPager2 from a list of already-built fragments, and each page's id equals its position.
 */
package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbevik.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPager2Adapter extends FragmentStateAdapter {

    public BaseViewPager2Adapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public BaseViewPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    private List<Fragment> fragments = new ArrayList<>();

    public void setFragments(List<Fragment> fragments) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list change
        // the pages; passing null gives zero items.
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
    }

    public List<Fragment> getFragments() {
        // Never returns null; when the list is null it returns a fresh empty list, so adding to
        // that list does not affect the adapter.
        return fragments == null ? new ArrayList<>() : fragments;
    }

    public void removeFragment() {
        // Removes only the third page, and only when more than two pages exist; with two or fewer
        // pages nothing changes.
        if(!ListUtil.isNullOrEmpty(fragments) && fragments.size() > 2) {
            fragments.remove(2);
            notifyItemRemoved(2);
        }
    }

    public boolean hasFragment(Fragment fragment) {
        if(!ListUtil.isNullOrEmpty(fragments)) {
            return fragments.contains(fragment);
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        return super.containsItem(itemId);
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, after removeFragment the page that moves to index 2 reports
        // id 2.
        return position;
    }
}
