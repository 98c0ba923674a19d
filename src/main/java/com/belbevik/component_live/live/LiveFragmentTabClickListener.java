/*
 * Moves LiveFragment's ViewPager2 to a fixed tab index when its title view is clicked, reaching
 * the pager through the adapter's fragment field.
 */
package com.belbevik.component_live.live;

import android.view.View;

class LiveFragmentTabClickListener implements View.OnClickListener {


    final LiveFragmentNavigatorAdapter adapter;
    final int index;

    LiveFragmentTabClickListener(LiveFragmentNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.mLiveViewpager.setCurrentItem(index);
    }
}
