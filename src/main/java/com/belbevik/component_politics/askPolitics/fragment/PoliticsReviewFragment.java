/*
 * Shows a paged list of comment posts fetched through
 * PoliticsNetViewModel.request_politicsreviews. The page field links the refresh callbacks to the
 * observer: refresh resets it to 1 and replaces the rows, while load-more increments it and
 * appends. Tapping any row opens the "govask_view" screen, whatever the row's position.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.R2;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.util.AtyIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 问政评论
 */
public class PoliticsReviewFragment extends BaseFragment {
    @BindView(R2.id.politics_review_recyclerview)RecyclerView recyclerView;
    @BindView(R2.id.politics_review_refreshlayout)SmartRefreshLayout smartRefreshLayout;

    private PoliticsNetViewModel viewModel;

    private CommonNewsAdapter commonNewsAdapter;
    /**
     * Current page. It starts at 1 and is shared by the refresh callbacks and the observer.
     */
    private int page=1;

    @Override
    protected int getContentViewId() {
        return R.layout.politics_reviewfragment_layout;
    }

    @Override
    protected void initView() {

        commonNewsAdapter  = new CommonNewsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commonNewsAdapter);
        commonNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick( BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AtyIntent.to("govask_view");
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page ++;
                viewModel.request_politicsreviews(page);
                // The animation ends right after the request is sent, not when its data arrives;
                // refresh below does the same.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page =1;
                viewModel.request_politicsreviews(page);
                refreshLayout.finishRefresh();
            }
        });
    }
    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(PoliticsNetViewModel.class);
        viewModel.mCommentData.observe(this, politicsNetBeanList->{
            // Page 1 replaces the adapter's rows and any later page appends, so an empty result on
            // page 1 clears the list.
            if(page ==1){
                commonNewsAdapter.setNewInstance(politicsNetBeanList);
            }else{
                commonNewsAdapter.addData(politicsNetBeanList);
            }
        });
        // Initial load of page 1, made once the observer is attached.
        viewModel.request_politicsreviews(page);
    }
}
