/*
 * Shows a paged list with pull-to-refresh of live entries for the ID and mSubID from the route,
 * using the same LiveListDetailAdapter as the group screen. initView injects those fields and
 * wires the load state, the refresh listener and the adapter. initViewModel subscribes to the
 * fragment-scoped LiveFgtViewModel, and loadInitData requests page 1. loadInitData and every
 * listener use mLiveListDetailViewModel, so they rely on initViewModel having assigned it. The
 * observer routes results by mRequestPage: page 1 replaces the data and picks the success or empty
 * state, while later pages append.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

@Route(path = "/live/LiveListFragment")
public class LiveListDetailFragment extends BaseFragment {
    private LiveFgtViewModel mLiveListDetailViewModel;
    private LiveListDetailAdapter mLiveListDetailAdapter;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    /**
     * Package-private so the route injector can overwrite both fields from the fragment arguments.
     */
    String ID = "0";
    String mSubID;
    @BindView(R2.id.smart)
    SmartRefreshLayout mSmart;
    /**
     * The observer reads this to choose between replacing and appending rows.
     */
    int mRequestPage = 1;

    LoadService mLoadService;


    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_detail;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // onReload runs when the user taps a LoadSir state view, such as the empty state, and
        // re-requests page 1.
        mLoadService = LoadSir.getDefault().register(mSmart, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveListDetailViewModel.requestLiveListDetail(1, ID, mSubID);
            }
        });
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRequestPage = 1;
                mLiveListDetailViewModel.requestLiveListDetail(1, ID, mSubID);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRequestPage++;
                // For example, after page 1, a load-more requests page 2, and its non-empty result
                // is appended.
                mLiveListDetailViewModel.requestLiveListDetail(mRequestPage, ID, mSubID);
            }
        });
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycle.setBackgroundColor(getResources().getColor(R.color.white));
        mLiveListDetailAdapter = new LiveListDetailAdapter();
        mLiveListDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int index) {
                // Taps that NoDoubleClickUtils reports as a double click are ignored.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                LiveListDetailBean item = (LiveListDetailBean) adapter.getItem(index);
                if (!TextUtils.isEmpty(item.getId())) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            }
        });
        mRecycle.setAdapter(mLiveListDetailAdapter);
    }

    @Override
    protected void initViewModel() {
        mLiveListDetailViewModel = getFragmentScopeVM(LiveFgtViewModel.class);
        mLiveListDetailViewModel.mLiveListFragmentData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> data) {
                if (mRequestPage == 1) {
                    // A null or empty first page switches to EmptyCallback. setNewInstance still
                    // runs, so the adapter holds exactly what the request returned.
                    if (data != null && data.size() > 0) {
                        mLoadService.showSuccess();
                    } else {
                        mLoadService.showCallback(EmptyCallback.class);
                    }
                    mLiveListDetailAdapter.setNewInstance(data);
                    mSmart.finishRefresh();
                } else {
                    // An empty later page adds nothing, but the load-more animation is still
                    // ended.
                    if (data != null && data.size() > 0) mLiveListDetailAdapter.addData(data);
                    mSmart.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        // mRequestPage starts at 1, so this first result takes the replace branch and sets the
        // success or empty state.
        mLiveListDetailViewModel.requestLiveListDetail(1,ID,mSubID);
    }
}
