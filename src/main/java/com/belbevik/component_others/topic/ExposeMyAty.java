/*
 * Lists the user's own reports page by page through TopicViewModel.requestMyExpose. The page field
 * decides what an answer does. On page 1 an answer replaces the rows, or shows an empty view when
 * nothing came; on later pages it is appended. Pull-to-refresh goes back to page 1, and load-more
 * asks for the next page.
 */
package com.belbevik.component_others.topic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * My reports (konck_my): the user's own news clues, paged, newest first.
 */
@Route(path = "/otherstopic/ExposeMyAty")
public class ExposeMyAty extends BaseAty {

    private TopicListAdapter adapter;
    /**
     * 1-based number of the page last asked for; it is changed before each request so the observer
     * sees it.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_topic_list;
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.img_left).setOnClickListener(v -> finish());
        findViewById(R.id.img_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("我的爆料");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, false);
        recyclerView.setAdapter(adapter);
        TopicViewModel viewModel = getAtyScopeVM(TopicViewModel.class);
        viewModel.liveData.observe(this, beans -> {
            if (beans != null && beans.size() > 0) {
                if (page == 1) {
                    adapter.setNewInstance(beans);
                } else {
                    adapter.addData(beans);
                }
            } else if (page == 1) {
                // A new empty view is built and set each time page 1 comes back empty.
                CommonEmptyView empty = new CommonEmptyView(this);
                empty.setEmptyNotice("暂无相关内容");
                adapter.setEmptyView(empty);
            }
        });
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment: after page 1 this asks for page 2.
                viewModel.requestMyExpose(++page);
                // The footer closes at once, not when the answer arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to 1 so the answer replaces the rows.
                page = 1;
                viewModel.requestMyExpose(page);
                refreshLayout.finishRefresh();
            }
        });
        // First load, made after the observer is attached.
        viewModel.requestMyExpose(page);
    }
}
