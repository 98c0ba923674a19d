/*
 * Shows one live group's entries in a paged list with pull-to-refresh, plus a title and share
 * button taken from the same response. onCreate injects the group id, wires the views, the refresh
 * and load-more listener, the back button and the adapter. It then calls initViewModel, which
 * subscribes to the activity-scoped LiveGroupViewModel and requests page 1. Each list result
 * replaces or appends rows depending on mRequestPage, which the refresh and load-more callbacks
 * set before they request. Each share result sets the title and rebinds the share button.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

@Route(path = "/live/LiveGroupAty")
public class LiveGroupAty extends BaseAty {
    private RecyclerView mRecyclerView;
    private LiveGroupViewModel mLiveGroupViewModel;
    private LoadService mLoadServer;
    private SmartRefreshLayout mSmart;
    /**
     * This is the page last requested. The list observer reads it to choose between replacing and
     * appending, so it must be set before each request goes out.
     */
    private int mRequestPage = 1;
    private LiveListDetailAdapter mLiveGroupDetailAdapter;
    private ImageView mShare, mBack;
    private TextView mTitle;

    /**
     * Package-private so the ARouter injector can assign it. It is the request key for every page
     * and the article id when sharing.
     */
    String mLiveGroupID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_group);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Injection runs before initViewModel issues the first request, so page 1 is fetched for
        // the passed group id.
        ARouter.getInstance().inject(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mShare = findViewById(R.id.img_right);
        mTitle = findViewById(R.id.tv_title);
        mBack = findViewById(R.id.img_left);
        mSmart = findViewById(R.id.refreshLayout);
        // No reload listener is given. The list observer calls showSuccess on each result it
        // receives.
        mLoadServer = LoadSir.getDefault().register(mSmart);
        mSmart.setEnableLoadMore(true);
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer swap in the new data instead of appending it.
                mRequestPage = 1;
                mLiveGroupViewModel.requestLiveListDetail(mLiveGroupID, mRequestPage);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, after page 1 a load-more
                // asks for page 2, and its rows are appended.
                mRequestPage++;
                mLiveGroupViewModel.requestLiveListDetail(mLiveGroupID, mRequestPage);
            }
        });

        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLiveGroupDetailAdapter = new LiveListDetailAdapter();
        mLiveGroupDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int index) {
                LiveListDetailBean liveListDetailBean = (LiveListDetailBean) adapter.getItem(index);
                // Rows with an empty id do nothing. Otherwise their opentype and param are handed
                // to AtyIntent.to.
                if (!TextUtils.isEmpty(liveListDetailBean.getId())) {
                    AtyIntent.to(liveListDetailBean.getOpentype(), liveListDetailBean.getParam());
                }
            }
        });
        mRecyclerView.setAdapter(mLiveGroupDetailAdapter);
        // CommonEmptyView is what the adapter shows while it holds no rows.
        mLiveGroupDetailAdapter.setEmptyView(new CommonEmptyView(this));
        initViewModel();
    }

    private void initViewModel() {
        // The refresh callbacks above dereference this field, so they depend on this assignment
        // having run at the end of onCreate.
        mLiveGroupViewModel = getAtyScopeVM(LiveGroupViewModel.class);
        mLiveGroupViewModel.mLiveGroupListData.observe(this, new Observer<List<LiveListDetailBean>>() {
            @Override
            public void onChanged(List<LiveListDetailBean> data) {
                // Any posted list, even an empty one, clears the load state and ends whichever
                // refresh or load-more animation is running.
                if (mLoadServer != null) mLoadServer.showSuccess();
                if (mSmart.isRefreshing()) mSmart.finishRefresh();
                if (mSmart.isLoading()) mSmart.finishLoadMore();
                // Page 1 means a first load or a refresh, so setNewInstance replaces the whole
                // data set. Later pages go through addData.
                if (mRequestPage == 1) {
                    mLiveGroupDetailAdapter.setNewInstance(data);
                } else {
                    mLiveGroupDetailAdapter.addData(data);
                }
            }
        });

        mLiveGroupViewModel.mLiveGroupShareData.observe(this, new Observer<LiveListDetailBean.ShareBean>() {
            @Override
            public void onChanged(LiveListDetailBean.ShareBean shareBean) {
                mTitle.setText(shareBean.getTitle());
                // The click listener is rebuilt on each share result, so the button always shares
                // the most recent ShareBean.
                mShare.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        toLiveShare(shareBean);
                    }
                });
            }
        });

        // This asks for page 1 directly. mRequestPage already starts at 1, so the result takes the
        // replace branch.
        mLiveGroupViewModel.requestLiveListDetail(mLiveGroupID, 1);
    }

    private void toLiveShare(LiveListDetailBean.ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        ShareDialog mShareDialog = new ShareDialog();
        ShareParam mShareParam = new ShareParam();
        mShareParam.setTitle(shareBean.getTitle());
        mShareParam.setUrl(shareBean.getUrl());
        mShareParam.setTitleUrl(shareBean.getUrl());
        mShareParam.setImage(shareBean.getImage());
        mShareParam.setContent(shareBean.getDesc());
        // The group id, not the id of a single entry, is sent as the article id, together with the
        // "live_collection" type.
        mShareParam.setArticleId(mLiveGroupID);
        mShareParam.setType("live_collection");
        mShareDialog.setShareParam(mShareParam);
        mShareDialog.show(getSupportFragmentManager(), "live_group_share");
    }
}
