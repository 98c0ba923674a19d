/*
 * Shows a paged news list with a header view, fed by PoliticsNetViewModel. initViewModel
 * subscribes to the view model's list data and asks for page 1. Pull-to-refresh resets the page to
 * 1 and load-more increments it; each re-issues the same request with the new page. The shared
 * page field decides, when data arrives, whether the adapter's list is replaced or extended, so it
 * must be updated before each request. Tapping any row opens the screen registered under a fixed
 * route name.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.component_politics.askPolitics.view.PoliticsSDHeadView;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.util.AtyIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class PoliticsSDFragment extends BaseFragment {

    @BindView(R.id.politics_sd_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.politics_sd_recyclerview)
    RecyclerView recyclerView;

    private CommonNewsAdapter commonNewsAdapter;
    private PoliticsNetViewModel viewModel;
    private PoliticsSDHeadView sdHeadView;
    /**
     * Page number sent with each request; starts at 1 and is read again by the data observer when
     * results arrive.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.politics_sdfragment_layout;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonNewsAdapter = new CommonNewsAdapter();
        sdHeadView = new PoliticsSDHeadView(getActivity());
        // The header is attached to the adapter itself, so it scrolls with the list above the news
        // rows.
        commonNewsAdapter.addHeaderView(sdHeadView);
        recyclerView.setAdapter(commonNewsAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                viewModel.request_politicscits("4619", page + "", "article");
                // The load-more spinner is closed right after the request is issued, not when its
                // data arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                viewModel.request_politicscits("4619", page + "", "article");
                // As with load-more, the refresh spinner stops as soon as the request is sent.
                refreshLayout.finishRefresh();
            }
        });
        commonNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row goes to the same route whatever its position; the clicked item is not
                // passed along.
                AtyIntent.to("govask_view");
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(PoliticsNetViewModel.class);
        viewModel.mCommentData.observe(this, it -> {
            // Page 1 replaces the whole list, on the first load or a refresh; later pages are
            // appended. For example, after two load-mores page is 3 and that result is added after
            // pages 1 and 2.
            if (page == 1) {
                commonNewsAdapter.setNewInstance(it);
            } else {
                commonNewsAdapter.addData(it);
            }
        });
        // First load, with page still at 1.
        viewModel.request_politicscits("4619", page + "", "article");
    }
}
