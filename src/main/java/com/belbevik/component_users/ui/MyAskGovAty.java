/*
 * Lists the signed-in user's questions to the government with the shared news adapter, and
 * supports pull-to-refresh and load-more. The page field drives both: the request takes it, and
 * the LiveData observer reads it to decide whether an emission replaces the list or extends it.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * The signed-in user's questions to the government, shown as the politics list shows them.
 */
@Route(path = "/my/askgov")
public class MyAskGovAty extends BaseAty {
    /**
     * The next page to request, starting at 1. The observer reads it when data arrives, so it must
     * already hold the page that was requested.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_common_title_and_list;
    }

    @Override
    protected void init() {
        super.init();
        // The title comes from the "param" extra; the default title is used when that extra is
        // missing or empty.
        String title = getIntent().getStringExtra("param");
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(TextUtils.isEmpty(title) ? "我的问政" : title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        CommonNewsAdapter adapter = new CommonNewsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.core_layout_common_empty);
        UsersViewModel usersViewModel = getAtyScopeVM(UsersViewModel.class);
        usersViewModel.askLiveData.observe(this, list -> {
            // Page 1 replaces the rows with a copy of the list, so the adapter owns a list apart
            // from the LiveData's. For example, after load-more sets page to 2, the next emission
            // is appended instead.
            if (page == 1) adapter.setNewInstance(list == null ? null : new ArrayList<>(list));
            else if (list != null) adapter.addData(list);
        });
        refreshLayout.setOnRefreshListener(r -> {
            // Resets page to 1 before the request, so the reply replaces the rows. The refresh
            // indicator is stopped at once, not when the data arrives.
            usersViewModel.getMyAskQuestion(page = 1);
            r.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(r -> {
            // The pre-increment makes the request ask for the next page; for example, 1 becomes 2
            // before the call.
            usersViewModel.getMyAskQuestion(++page);
            r.finishLoadMore();
        });
        // Loads page 1 when the screen opens.
        usersViewModel.getMyAskQuestion(page);
    }
}
