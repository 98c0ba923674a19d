/*
 * Shows recommended live items in a two-column grid with pull-to-refresh and load-more. onCreate
 * reads the routed JSON argument's "type": "2" supplies a keyword, "3" a category id and "4" a
 * ready-made item list. initView wires the load-state wrapper, refresh listeners and adapter, and
 * shows a ready-made list at once; otherwise loadInitData asks LiveViewModel for page 1. The
 * mLiveRecommendData observer then replaces or appends adapter data and ends the refresh or
 * load-more. mRequestPage is shared by the listeners and the observer, and it decides whether a
 * result replaces or extends the list.
 */
package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播-推荐
 */
@Route(path = "/live/fragment/about")
public class LiveRecommendFragment extends BaseFragment {
    /**
     * JSON string filled by ARouter injection in onCreate; it holds "type" and a type-dependent
     * "data" field.
     */
    @Autowired(name = "about_ids")
    String mAboutObject;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmart;

    @BindView(R2.id.recyclerView)
    RecyclerView mRecycle;
    LoadService mLoadService;
    private LiveRecommendAdapter mLiveRecommendAdapter;
    private LiveViewModel mLiveViewModel;
    /**
     * Page number of the last request; 1 makes the observer replace the list, higher values make
     * it append.
     */
    private int mRequestPage = 1;
    private String mRecommendType;
    /**
     * Only set when type is "4"; a non-empty list here replaces the network request with a local
     * display.
     */
    private List<LiveRecommendBean> mLiveRecommendBeans;
    /**
     * At most one of mCatID and mKeyWord is set, by type "3" or "2"; the other stays null and is
     * passed to every request as is.
     */
    private String mCatID;
    private String mKeyWord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the JSON reads below, otherwise mAboutObject is still unset.
        ARouter.getInstance().inject(this);
        mRecommendType = JSONUtils.filterString(mAboutObject, "type");
        // With a null type none of the three fields is set, so every request goes out with null
        // category and keyword.
        if (mRecommendType != null) {
            switch (mRecommendType) {
                case "2":
                    mKeyWord = JSONUtils.filterString(mAboutObject, "data");
                    break;
                case "3":
                    mCatID = JSONUtils.filterString(mAboutObject, "data");
                    break;
                case "4":
                    // The anonymous TypeToken subclass keeps the generic List<LiveRecommendBean>
                    // type at runtime so the "data" array can be parsed into beans.
                    mLiveRecommendBeans = JSONUtils.requestList(mAboutObject, "data", new TypeToken<List<LiveRecommendBean>>() {
                    });
                    break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_recommend;
    }

    @Override
    protected void initView() {
        // LoadSir wraps the refresh layout so empty and success states replace it; a reload asks
        // for page 1 again.
        mLoadService = LoadSir.getDefault().register(mSmart, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveViewModel.requestLiveRecommend(1, mCatID, mKeyWord);
            }
        });
        mSmart.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the observer take its replace branch for
                // the answer.
                mRequestPage = 1;
                mLiveViewModel.requestLiveRecommend(1, mCatID, mKeyWord);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so the observer sees a value above 1 and
                // skips the replace branch; after two load-mores the page is 3.
                mRequestPage = mRequestPage + 1;
                mLiveViewModel.requestLiveRecommend(mRequestPage, mCatID, mKeyWord);
            }
        });
        mRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mLiveRecommendAdapter = new LiveRecommendAdapter(R.layout.live_adapter_recommend);
        mLiveRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Items with an empty open type do nothing when tapped; otherwise the open type
                // and param are handed to AtyIntent.to.
                LiveRecommendBean item = (LiveRecommendBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(item.getOpentype())) {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            }
        });
        mRecycle.setAdapter(mLiveRecommendAdapter);
        // A preloaded list is put into the adapter at once, and the success state is shown after
        // 1000 ms; loadInitData then makes no request.
        if (mLiveRecommendBeans != null && mLiveRecommendBeans.size() > 0) {
            // 延迟一秒后显示内容
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLoadService.showSuccess();
                }
            }, 1000);
            mLiveRecommendAdapter.setNewInstance(mLiveRecommendBeans);
        }
    }

    @Override
    protected void initViewModel() {
        mLiveViewModel = getAtyScopeVM(LiveViewModel.class);
        // Bound to the view lifecycle owner, so the observer is removed when the fragment's view
        // is destroyed.
        mLiveViewModel.mLiveRecommendData.observe(getViewLifecycleOwner(), new Observer<List<LiveRecommendBean>>() {
            @Override
            public void onChanged(List<LiveRecommendBean> listBeans) {
                // For type "4" a result only switches to the success state and never replaces the
                // adapter's list.
                if ("4".equals(mRecommendType)) {
                    mLoadService.showSuccess();
                } else {
                    // Only a first-page result replaces the list; a null or empty one shows
                    // EmptyCallback and clears the adapter.
                    if (mRequestPage == 1) {
                        if (listBeans != null && listBeans.size() > 0) {
                            mLoadService.showSuccess();
                        } else {
                            mLoadService.showCallback(EmptyCallback.class);
                        }
                        mLiveRecommendAdapter.setNewInstance(listBeans);
                    }
                }
                // Refresh results were already applied above, so only the load-more branch
                // appends, and it skips a null list.
                if (mSmart.isRefreshing()) {
                    mSmart.finishRefresh();
                } else if (mSmart.isLoading()) {
                    mSmart.finishLoadMore();
                    if (listBeans != null) {
                        mLiveRecommendAdapter.addData(listBeans);
                    }
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        // The first page is requested only when no preloaded list is present.
        if (mLiveRecommendBeans == null || mLiveRecommendBeans.size() <= 0) {
            mLiveViewModel.requestLiveRecommend(1, mCatID, mKeyWord);
        }
    }

    /**
     * Binds each bean's title and loads its image center-cropped, then rounded with a 12-pixel
     * radius, falling back to the loading drawable on error.
     */
    private static class LiveRecommendAdapter extends BaseQuickAdapter<LiveRecommendBean, BaseViewHolder> {

        public LiveRecommendAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, LiveRecommendBean liveRecommendBean) {
            baseViewHolder.setText(R.id.live_recommend_item_title, liveRecommendBean.getTitle());
            CenterCrop centerCrop = new CenterCrop();
            RoundedCorners roundedCorners = new RoundedCorners(12);
            Glide.with(getContext()).load(liveRecommendBean.getImage()).error(R.drawable.img_loading_460x308).transform(centerCrop, roundedCorners).into((ImageView) baseViewHolder.getView(R.id.live_recommend_item_img));
        }
    }
}
