/*
 * Shows a paged, pull-to-refresh news list for one column. Items load through TopViewModel, either
 * by source or by the type and param taken from the routed arguments. Requests start from the
 * first load, reload, refresh and load-more. A single LiveData observer then uses the current page
 * to choose between setting the load state for a first page and appending a later page. page is
 * the state shared by every request site and the observer. On pause, video players in the visible
 * rows are muted and stopped, and banner and video state are posted.
 */
package com.belbevik.core.fgm;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.vm.TopViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/core/news")
public class ArticleTabFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @Autowired
    String type;

    @Autowired
    String param;

    @Autowired
    String source;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private LoadService loadService;

    private TopViewModel newListViewModel;

    private CommonNewsAdapter newsAdapter;
    /**
     * Starts at 1. onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int page = 1;
    LinearLayoutManager linearLayoutManager;

    int firstVisibleItem = 0,
            lastVisibleItem = 0,
            visibleCount = 0;

    VideoModel videoModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single;
    }

    @Override
    protected void initView() {
        // Fills type, param and source, which every request in this class reads to choose its
        // form.
        ARouter.getInstance().inject(this);

        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reload repeats the request for the current page. Like every request site here,
                // it uses the source form when source is non-empty and the type/param form
                // otherwise.
                if (TextUtils.isEmpty(source))
                    newListViewModel.request(page, type, param);
                else newListViewModel.request(source, page);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off while the rows do not fill the list.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        newsAdapter = new CommonNewsAdapter();
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsAdapter);

        PlayerUT.smoothScrollForRecycle(recyclerView, this);
        videoModel = getAppScopeVM(VideoModel.class);
    }

    @Override
    protected void initViewModel() {
        newListViewModel = getFragmentScopeVM(TopViewModel.class);
        newListViewModel.liveData.observe(this, list -> {
            // page is read when the result arrives. After a refresh resets it to 1, the next
            // result takes this first-page branch.
            if (page == 1) {
                if (list == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (list.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    newsAdapter.addData(list);
                }
                // This runs for every first-page result, including null and empty ones, once the
                // load state has been chosen.
                newsAdapter.setNewInstance(list);

            } else {
                loadService.showSuccess();
                if (list == null) {
                    // For example, if page 3 fails, page drops back to 2, and
                    // finishLoadMore(false) marks the load as failed.
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else if (list.isEmpty()) {
                    // An empty later page means the list has ended, so load-more stops offering
                    // more.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    newsAdapter.addData(list);
                }
            }
        });

        if (TextUtils.isEmpty(source))
            newListViewModel.request(page, type, param);
        else newListViewModel.request(source, page);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 sends the next result down the observer's first-page branch.
        page = 1;
        if (TextUtils.isEmpty(source))
            newListViewModel.request(page, type, param);
        else newListViewModel.request(source, page);
        // The refresh indicator is closed as soon as the request is issued, not when its result
        // arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request. A failed page is rolled back by the observer,
        // so the next load-more asks for it again.
        page++;
        if (TextUtils.isEmpty(source))
            newListViewModel.request(page, type, param);
        else newListViewModel.request(source, page);
        // The indicator is closed right away, and the observer later finishes it again as failed
        // or with no more data.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResume() {
        // Resume posts 0 to the banner model and stateChangeData. onPause posts 1 to the same two,
        // plus dataVideoChange(1).
        videoModel.dataBannerChange(0);
        stateChangeData.postValue(0);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // For example, first 3 and last 5 give visibleCount 2, so the loop covers positions 3, 4
        // and 5. With no rows, both are -1, giving one pass at position -1.
        visibleCount = lastVisibleItem - firstVisibleItem;
        SDBasePlayer player;
        for (int i = 0; i <= visibleCount; ++i) {
            // find viewHolder
            RecyclerView.ViewHolder viewholder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem + i);
            // Skipping here only moves on to the next position, so the state posts at the end of
            // onPause still run.
            if (viewholder == null) {
                // viewholder不存在，跳过
                continue;
            }
            // 得到播放器
            player = (SDBasePlayer) viewholder.itemView.findViewById(R.id.sd_player);

            // Every visible player found is muted, but only one not yet in END state is also reset
            // and released.
            if (player != null) {
                player.setMute(true);
            }
            if (player != null && player.getPlayerState() != SuperPlayerDef.PlayerState.END) {
                player.resetPlayer();
                player.release();
            }
        }
        videoModel.dataBannerChange(1);
        stateChangeData.postValue(1);
        videoModel.dataVideoChange(1);
    }
}
