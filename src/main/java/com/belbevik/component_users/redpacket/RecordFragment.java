/*
 * Shows the paged list of packet records with pull-to-refresh and load-more. The page field is
 * shared by the listener callbacks and the LiveData observer. Refresh resets page to 1, and the
 * observer then replaces the list; load-more increments page, and the observer then appends to it.
 * Every request asks for num, which is 10 records. The observer writes into recordAdapter, which
 * is created in initView.
 */
package com.belbevik.component_users.redpacket;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private RecordAdapter recordAdapter;
    /**
     * One-based page number. The observer reads it when a response is delivered, so a response is
     * replaced or appended according to the page value at that moment.
     */
    private int page = 1;
    private int num = 10;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recordAdapter = new RecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        // The adapter shows this layout whenever its data is empty, e.g. when the first page comes
        // back with no records.
        recordAdapter.setEmptyView(R.layout.core_layout_common_empty);

    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        usersViewModel.recordLiveData.observe(this, new Observer<RedPacketEntity>() {
            @Override
            public void onChanged(RedPacketEntity redPacketEntity) {
                if (page == 1) {
                    // getLists never returns null, so an empty response clears the list instead of
                    // failing.
                    recordAdapter.setNewInstance(redPacketEntity.getLists());
                } else {
                    recordAdapter.addData(redPacketEntity.getLists());
                }
            }
        });

        usersViewModel.getRedPacketRecord(page, num);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // E.g. after a refresh page is 1, so the first load-more asks for page 2 with 10 records.
        page++;
        usersViewModel.getRedPacketRecord(page, num);
        // Stops the loading indicator after a 1000 ms delay, whether or not the response has
        // arrived.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getRedPacketRecord(page, num);
        // Stops the refresh indicator right away, without waiting for the response.
        refreshLayout.finishRefresh();
    }
}
