/*
 * Pages through portrait lives with a vertical ViewPager2 fed by mLiveIds, which starts with the
 * id from the intent. Reaching the last page asks the view model for the lives after that id. The
 * observer appends new ids and inserts them as new pages.
 */
package com.belbevik.component_live.vertical_live;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Portrait live rooms, swiped vertically; the last one fetches the lives after its id
 */
@Route(path = "/live/verticle/LiveAty")
public class VerticalLiveAty extends BaseAty {

    /**
     * Page order. Ids stay unique because duplicates are skipped when appending.
     */
    private final List<String> mLiveIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager2 pager = new ViewPager2(this);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        setContentView(pager);
        mLiveIds.add(getIntent().getStringExtra(AtyIntent.INTENT_PARAM));
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return VerticalLiveFragment.newInstance(mLiveIds.get(position));
            }

            @Override
            public int getItemCount() {
                return mLiveIds.size();
            }
        };
        pager.setAdapter(adapter);
        VerticalLiveViewModel viewModel = getAtyScopeVM(VerticalLiveViewModel.class);
        viewModel.mVerticalLiveFromIDListData.observe(this, list -> {
            if (list == null) return;
            // Only ids not yet in the list are added. If all are known, a range of 0 items is
            // reported and no page appears. For example, with 3 ids and a reply of [b, d] where b
            // already exists, d goes to index 3 and insert(3, 1) is reported.
            int start = mLiveIds.size();
            for (LiveListDetailBean bean : list) {
                if (!mLiveIds.contains(bean.getId())) mLiveIds.add(bean.getId());
            }
            adapter.notifyItemRangeInserted(start, mLiveIds.size() - start);
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only the last page triggers a fetch, using its own id as the anchor.
                if (position == mLiveIds.size() - 1) {
                    viewModel.requestLiveVerticalListFromID(mLiveIds.get(position));
                }
            }
        });
    }
}
