/*
 * Shows a paged news list with pull-to-refresh for one category or one source. Arguments are
 * injected in initView, and initViewModel observes TopViewModel.liveData and issues the first
 * request. onRefresh and onLoadMore change the shared page counter and request again. Each request
 * uses the source overload when source is non-empty, and otherwise the type-and-param overload.
 * The observer reads page to decide whether a result fills the first page or is appended, so page
 * must match the last page requested.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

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
import com.belbevik.core.vm.TopViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * desc：单分类新闻列表
 **/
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

    private TopViewModel topViewModel;

    private CommonNewsAdapter newsAdapter;

    private LoadService loadService;

    /**
     * The page number is 1-based; a value of 1 makes the observer treat the result as the first
     * page.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single;
    }

    @Override
    protected void initView() {
        // This fills type, param and source from the arguments before any request reads them.
        ARouter.getInstance().inject(this);
        // LoadSir wraps the refresh layout, and tapping its error or empty view asks for the
        // current page again.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (TextUtils.isEmpty(source)) {
                    topViewModel.request(page, type, param);
                } else {
                    topViewModel.request(source, page);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off while the list is too short to fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        newsAdapter = new CommonNewsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(newsAdapter);
    }

    @Override
    protected void initViewModel() {
        topViewModel = getFragmentScopeVM(TopViewModel.class);
        topViewModel.liveData.observe(this, list -> {
            // On the first page, a null list shows the error view, an empty list shows the empty
            // view, and any other list shows the content.
            if (page == 1) {
                if (list == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (list.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    newsAdapter.addData(list);
                }
                newsAdapter.setNewInstance(list);
            } else {
                // On later pages the content view is shown whatever the result, and only the
                // footer state changes.
                loadService.showSuccess();
                if (list == null) {
                    page--;
                    // The false flag tells the footer that the load failed.
                    refreshLayout.finishLoadMore(false);
                } else if (list.isEmpty()) {
                    // An empty page ends paging, and the footer reports that there is no more
                    // data.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    newsAdapter.addData(list);
                }
            }
        });
        if (TextUtils.isEmpty(source)) {
            topViewModel.request(page, type, param);
        } else {
            topViewModel.request(source, page);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the observer treat the reply as a new first page.
        page = 1;
        if (TextUtils.isEmpty(source)) {
            topViewModel.request(page, type, param);
        } else {
            topViewModel.request(source, page);
        }
        // The refresh indicator closes right after the request is issued, not when the data
        // arrives.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request; a failed load steps it back in the observer so the
        // same page is requested again.
        page++;
        if (TextUtils.isEmpty(source)) {
            topViewModel.request(page, type, param);
        } else {
            topViewModel.request(source, page);
        }
        // The footer spinner closes here; the observer sets the final failed or no-more state when
        // a result comes.
        refreshLayout.finishLoadMore();
    }
}
