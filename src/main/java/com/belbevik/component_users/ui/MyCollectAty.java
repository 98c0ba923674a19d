/*
 * Lists entries fetched page by page from UsersViewModel.getMyCollects and lets the user open one
 * or remove it. The collectLiveData observer uses the page number and the result to decide whether
 * to replace the list, append to it, or show the error, empty or no-more state. Removal goes
 * through CommonBaseViewModel, whose unfavoritesData observer drops the last tapped item from the
 * adapter. page and loadedPage are shared by the observer, the refresh callbacks and the reload
 * listener.
 */
package com.belbevik.component_users.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.CollectAdapter;
import com.belbevik.component_users.entity.CollectEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/my/collect")
public class MyCollectAty extends BaseAty implements OnRefreshLoadMoreListener {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private UsersViewModel viewModel;
    private CollectAdapter collectAdapter;
    private CollectEntity clickItem;

    private CommonBaseViewModel commonViewModel;

    private int page = 1;
    /**
     * loadedPage is the last page whose result was non-null. For example, after pages 1 and 2
     * arrive loadedPage is 2, so load-more asks for 3. If page 3 comes back null, loadedPage stays
     * 2.
     */
    private int loadedPage = 0;
    private int pageSize = 10;

    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_collect;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // A reload from the LoadSir error or empty view repeats the request for the current page.
        // viewModel is assigned later in initData, but still inside init, so it is set before any
        // reload tap.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.getMyCollects(page, pageSize);
            }
        });
        titleBar.setMiddleTitle("我的收藏");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new CollectAdapter();
        recyclerView.setAdapter(collectAdapter);
        // Only taps on these two child ids reach the listener. clickItem is set first for either
        // one, so the cancel result can find it later.
        collectAdapter.addChildClickViewIds(R.id.content, R.id.txt_cancel);
        collectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickItem = (CollectEntity) adapter.getItem(position);
            if (view.getId() == R.id.content) {
                if ("tv".equals(clickItem.getType())) {
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.TV)
                            .withString("param", clickItem.getArticleid()).navigation();
                } else if ("radio".equals(clickItem.getType())) {
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.RADIO)
                            .withString("param", clickItem.getArticleid()).navigation();
                } else {
                    AtyIntent.to(clickItem.getOpentype(), clickItem.getArticleid());
                }
            } else if (view.getId() == R.id.txt_cancel) {
                // Removal is only requested here; the row leaves the adapter when unfavoritesData
                // fires.
                commonViewModel.customCancleFavorites(clickItem.getType(),clickItem.getArticleid());
            }
        });

        initData();
    }

    private void initData() {
        viewModel = getAtyScopeVM(UsersViewModel.class);
        viewModel.collectLiveData.observe(this, collectEntities -> {
            if (collectEntities != null) loadedPage = page;
            // Page 1 controls the whole-screen state: null shows the error view, an empty list
            // shows the empty view, and only a non-empty list replaces the adapter's contents.
            if (page == 1) {
                if (collectEntities == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    if (collectEntities.isEmpty()) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        loadService.showSuccess();
                        collectAdapter.setNewInstance(collectEntities);
                    }
                }
            } else {
                // Later pages keep the list visible and report through the load-more controls
                // instead. Null marks load-more as failed, an empty list ends paging, and
                // otherwise rows are appended.
                loadService.showSuccess();
                if (collectEntities == null) {
                    collectAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    if (collectEntities.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        collectAdapter.addData(collectEntities);
                    }
                }
            }
        });
        viewModel.getMyCollects(page, pageSize);

        commonViewModel = getAtyScopeVM(CommonBaseViewModel.class);

        commonViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                // The delivered id is not used; the row removed is whichever item was tapped last.
                collectAdapter.remove(clickItem);
            }
        });


    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page follows the last page that arrived, so a page that never arrived is asked
        // for again.
        page = loadedPage + 1;
        viewModel.getMyCollects(page, pageSize);
        // finishLoadMore runs straight after the request, so the indicator closes without waiting
        // for the result, and the observer handles the outcome.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts from page 1, whose result replaces the list in the observer.
        page = 1;
        viewModel.getMyCollects(page, pageSize);
        refreshLayout.finishRefresh();
    }
}
