/*
 * Shows one ranking tab as a two-column grid of entries, loaded in pages of 20 for the tab id.
 * initView builds the list and wires pull-to-refresh and load-more, initViewModel observes
 * results, and loadInitData fetches page 1. The page counter is shared state: it is set before
 * each request and read by the observer when a response arrives, so the observer judges each
 * response by the current page, not by the page that was requested. LoadSir wraps the refresh
 * layout to swap in error or empty pages, and reloading from them fetches page 1 again.
 */
package com.belbevik.component_subscibe.rank;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.belbevik.component_subscibe.R;
import com.belbevik.component_subscibe.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RankSubsNewsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private RankSubsFragmentModel subsFragmentModel;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private LoadService loadService;
    /**
     * 1-based number of the page most recently requested.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Empty until the data constructor sets it or initView reads it back from the arguments.
     */
    String id = "";//栏目id
    private RankSubsAdapter rankSubsAdapter;
    RankTitleNewBean data;
    private final static String TAG = "RankSubsNewsFragment";

    /**
     * The tab id goes in the arguments too, so a page the framework recreates with the
     * no-argument constructor keeps it.
     */
    public RankSubsNewsFragment(RankTitleNewBean data) {
        this.data = data;
        id = data.getId();
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    public RankSubsNewsFragment() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {
        // Reads the id back from the arguments, so a fragment rebuilt through the no-argument
        // constructor still requests its own tab instead of sending an empty id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rankSubsAdapter = new RankSubsAdapter(R.layout.component_rank_subs_item);
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_layout));
        recyclerView.setAdapter(rankSubsAdapter);
        // The decoration gets 2 spans to match the grid, since it picks gaps by position modulo
        // that count.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, ConvertUtils.dp2px(10), ConvertUtils.dp2px(10)));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // LoadSir shows its callback pages in place of the refresh layout; the reload listener
        // fetches page 1 again.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadInitData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("-----------", "onHiddenChanged: -----------" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initViewModel() {
        subsFragmentModel = getFragmentScopeVM(RankSubsFragmentModel.class);
        // The fragment is the lifecycle owner, so results are delivered only while it is started.
        subsFragmentModel.rankListLiveData.observe(this, new Observer<List<RankTitle>>() {
            @Override
            public void onChanged(List<RankTitle> rankTitles) {
                // Closes a load-more spinner that is still open when a result arrives.
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }

                // Each result is handled by page number. A failure on page 1 shows the error page,
                // and a failure on a later page steps the page back, so the next load-more asks
                // for it again. An empty page 1 shows the empty page. Anything else shows the
                // content.
                if (rankTitles == null && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                    return;
                } else if (rankTitles == null) {
                    page--;
                    return;
                } else if (rankTitles.size() == 0 && page == 1) {
                    loadService.showCallback(EmptyCallback.class);
                    return;
                } else {
                    loadService.showSuccess();
                }
                // Page 1 replaces what is shown, for example after pull-to-refresh, while later
                // pages append; an empty later page appends nothing. If loading page 3 fails, page
                // drops back to 2, and the next load-more asks for 3 again.
                if (page == 1) {
                    rankSubsAdapter.getData().clear();
                }
                rankSubsAdapter.addData(rankTitles);

            }
        });
    }

    @Override
    protected void loadInitData() {
        // Resetting to 1 makes the observer treat the answer as a first page and replace the list.
        page = 1;
        subsFragmentModel.requestRankList(id, page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        subsFragmentModel.requestRankList(id, page, pageSize);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the response arrives; the observer steps it back if the
        // load fails.
        page++;
        subsFragmentModel.requestRankList(id, page, pageSize);
        refreshLayout.finishLoadMore();
    }
}
