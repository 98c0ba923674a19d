/*
 * Shows home videos as vertically swiped pages, one fragment per page, fed by
 * HomeVideoListViewModel. The first load starts from the id in the launch extra param, or from "0"
 * when it is empty or "0". Pull to refresh reloads from "0" and replaces the list, and any other
 * delivery is appended. Nearing the end requests the next batch from the last item's id, with
 * mLoadMoreSuccess allowing one such request at a time, and each selected page also triggers a
 * request for its id.
 */
package com.belbevik.component_live.live.home_video;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NoDoubleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：首页视频列表
 */
@Route(path = "/live/home/video/LiveAty")
public class HomeVideoListAty extends BaseAty {
    @Autowired
    String param;
    /**
     * False until the first batch arrives and again while a next-batch request is pending; any
     * delivery sets it true.
     */
    private boolean mLoadMoreSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_vertical_live);
        ImmersionBar.with(this)
                .init();
        // Injection fills param from the intent extras, so it must run before param is read at the
        // end of onCreate.
        ARouter.getInstance().inject(this);
        ViewPager2 mLiveContainer = findViewById(R.id.live_vertical_vp_container);
        // Keeps one page on each side built, so neighbouring videos are ready before a swipe.
        mLiveContainer.setOffscreenPageLimit(1);
        SmartRefreshLayout mLiveVerticalSR = findViewById(R.id.live_vertical_sr);
        ImageView mCloseImg = findViewById(R.id.home_video_list_close);
        mCloseImg.setVisibility(View.VISIBLE);
        mCloseImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mLiveContainer.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), getLifecycle());
        mLiveContainer.setAdapter(myAdapter);
        HomeVideoListViewModel mHomeVideoListVM = getAtyScopeVM(HomeVideoListViewModel.class);
        // Footer load-more is off; further batches are requested from onPageSelected instead.
        mLiveVerticalSR.setEnableLoadMore(false);
        mLiveVerticalSR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mHomeVideoListVM.requestHomeVideoListDetailFromID("0");
            }
        });
        mHomeVideoListVM.mHomeVideoListFromIDData.observe(this, new Observer<List<HomeVideoDetail>>() {
            @Override
            public void onChanged(List<HomeVideoDetail> homeVideoDetails) {
                mLoadMoreSuccess = true;
                // A refresh in progress means the batch is a reload, so it replaces the adapter
                // data; otherwise it is a next batch and is appended.
                if (mLiveVerticalSR.isRefreshing()) {
                    mLiveVerticalSR.finishRefresh();
                    myAdapter.setNewData(homeVideoDetails);
                } else {
                    myAdapter.addData(homeVideoDetails);
                }
            }
        });
        mLiveContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                List<HomeVideoDetail> mDataList = myAdapter.mDataList;
                // 接近列表末尾时加载下一页
                if (position >= mDataList.size() - 2) {
                    // Example: with 10 items, selecting position 8 or 9 (at least 10 - 2) requests
                    // the batch after item 9's id, but only when no earlier request is still
                    // unanswered.
                    if (mLoadMoreSuccess) {
                        mLoadMoreSuccess = false;
                        mHomeVideoListVM.requestHomeVideoListDetailFromID(mDataList.get(mDataList.size() - 1).getId());
                    }
                }
                // Runs on every selection with the selected item's id, independent of paging.
                mHomeVideoListVM.request(myAdapter.mDataList.get(position).getId());
            }
        });
        // A non-empty param other than "0" starts the list from that id with the extra argument 1,
        // and "0" or no extra loads from the start.
        if (!TextUtils.isEmpty(param) && !param.equals("0")) {
            //跳转首页视频列表
            mHomeVideoListVM.requestHomeVideoListDetailFromID(param, 1);
        } else {
            mHomeVideoListVM.requestHomeVideoListDetailFromID("0");
        }
    }

    private static class MyAdapter extends FragmentStateAdapter {

        /**
         * Starts empty; setNewData swaps in the delivered list object itself, so later addData
         * calls append into that same list.
         */
        private List<HomeVideoDetail> mDataList = new ArrayList<>();

        public MyAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            return HomeVideoListFragment.newInstance(mDataList.get(position));
        }


        @Override
        public int getItemCount() {
            // Returns 0 when setNewData has stored null.
            if (mDataList == null) return 0;
            return mDataList.size();
        }

        public void setNewData(List<HomeVideoDetail> mData) {
            mDataList = mData;
            notifyDataSetChanged();
        }

        public void addData(List<HomeVideoDetail> mData) {
            // The old size is the first new position: with 10 items and a batch of 5, positions 10
            // to 14 are reported as inserted.
            int start = mDataList.size();
            mDataList.addAll(mData);
            notifyItemRangeInserted(start, mData.size());
        }

        /**
         * Prepends one item and shifts every existing position up by one.
         */
        public void addFirstData(HomeVideoDetail homeVideoDetail) {
            mDataList.add(0, homeVideoDetail);
            notifyItemInserted(0);
        }
    }
}
