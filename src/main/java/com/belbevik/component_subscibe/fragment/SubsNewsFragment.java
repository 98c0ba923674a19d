/*
 * Shows the news list for one subscription tab, with pull-to-refresh and load-more. Refresh resets
 * page to 1 and load-more increments it; both send the request through getRequestMessage to
 * SubsFragmentModel. The LiveData observer set in initViewModel either replaces or appends the
 * adapter's rows, depending on page. That observer uses loadService, refreshLayout and
 * commonNewsAdapter, so initView must have set them before the first result arrives.
 */
package com.belbevik.component_subscibe.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_subscibe.R;
import com.belbevik.component_subscibe.R2;
import com.belbevik.component_subscibe.SubsDetail;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SubsNewsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "SubsNewsFragment";
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 1-based page index; a result for page 1 replaces the existing rows instead of appending.
     */
    int page = 1;
    private CommonNewsAdapter commonNewsAdapter;
    private SubsFragmentModel subsFragmentModel;
    private LoadService loadService;
    /**
     * Copied from the tab, but getRequestMessage reads data.getId() instead.
     */
    String id = "";


    SubsDetail.Tab data;


    /**
     * The tab is held only in this field and not in the arguments, so an instance built with the
     * no-argument constructor has null data and never sends a request.
     */
    public SubsNewsFragment(SubsDetail.Tab data) {
        super();
        this.data = data;
        id = data.getId();
    }

    public SubsNewsFragment() {
        //必须
    }

    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // LoadSir wraps refreshLayout; tapping its status view reruns loadInitData with the
        // current page value.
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
        subsFragmentModel = getFragmentScopeVM(SubsFragmentModel.class);
        subsFragmentModel.mutableLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> commonNewsBeans) {


                // Any result, including null, switches LoadSir back to the content view.
                loadService.showSuccess();
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                // A null result (request error) and an empty list are handled the same way: the
                // empty view is set and no rows are added.
                if (commonNewsBeans == null || commonNewsBeans.size() == 0) {
                    commonNewsAdapter.setEmptyView(new CommonEmptyView(getContext()));
                    return;
                }

                // For example, after a refresh page is 1, so the old rows are cleared before the
                // new ones are added; a page 3 result is appended.
                if (page == 1) {
                    commonNewsAdapter.getData().clear();
                }
                commonNewsAdapter.addData(commonNewsBeans);



            }
        });

    }

    @Override
    protected void loadInitData() {
        getRequestMessage();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getRequestMessage();
        // The refresh indicator closes as soon as the request is sent; the data arrives later
        // through the observer.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, two load-mores move page from 1 to 3, and page 3 is requested.
        page++;
        getRequestMessage();
        refreshLayout.finishLoadMore();
    }


    private void getRequestMessage() {
        // Without a tab or with an empty id nothing is requested, so the observer does not fire
        // for this call.
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            subsFragmentModel.request(page, data.getType(), data.getId());
        }
    }

}
