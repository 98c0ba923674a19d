/*
 * Shows this merchant's write-off records as a paged list. init connects a title bar, a
 * RecyclerView with WriteOffRecordAdapter and an empty view, and a SmartRefreshLayout to
 * UsersViewModel. Refresh and load-more each request a page of 10 records. The observer on
 * sellerRecordData then replaces or appends the list depending on the shared page field.
 */
package com.belbevik.component_users.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.WriteOffRecordAdapter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The coupons this merchant has written off, paged.
 */
@Route(path = "/my/writeorder")
public class WriteOffRecordAty extends BaseAty {
    /**
     * Current page, counted from 1. The observer reads it when a result arrives, so each request
     * must set it first.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_common_title_and_list;
    }

    @Override
    protected void init() {
        super.init();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("核销记录");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        WriteOffRecordAdapter adapter = new WriteOffRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.core_layout_common_empty);
        UsersViewModel usersViewModel = getAtyScopeVM(UsersViewModel.class);
        usersViewModel.sellerRecordData.observe(this, record -> {
            // Page 1 replaces the adapter data and any later page appends to it. For example,
            // after two load-mores page is 3, and that page's list is added to the end.
            if (page == 1) adapter.setNewInstance(record.getLists());
            else adapter.addData(record.getLists());
        });
        refreshLayout.setOnRefreshListener(r -> {
            // Resets page to 1 in the same expression that sends the request, so the result
            // replaces the list instead of appending.
            usersViewModel.getSellerRecord(page = 1, 10);
            // The spinner is finished at once, not when the data arrives.
            r.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(r -> {
            // Pre-increments page, so the request and the later observer callback both see the new
            // page number.
            usersViewModel.getSellerRecord(++page, 10);
            r.finishLoadMore();
        });
        // The first load uses page 1 with the same page size as refresh.
        usersViewModel.getSellerRecord(page, 10);
    }
}
