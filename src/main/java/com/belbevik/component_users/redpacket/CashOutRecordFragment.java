/*
 * Shows the user's withdrawal history in pages of ten. Each request goes through
 * UsersViewModel.getCashOutRecord, and the single observer on cashOutLiveData uses the current
 * page field to decide whether a delivered list replaces the rows (page 1) or is appended.
 * Pull-to-refresh resets to page 1, and load-more advances the page before requesting.
 */
package com.belbevik.component_users.redpacket;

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

import java.util.ArrayList;

public class CashOutRecordFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private CashOutRecordAdapter recordAdapter;
    private UsersViewModel usersViewModel;
    private int page = 1;
    private int num = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recordAdapter = new CashOutRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setEmptyView(R.layout.core_layout_common_empty);
    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        // Because page is read when the result arrives, a refresh that sets page to 1 makes the
        // next delivery replace the list.
        usersViewModel.cashOutLiveData.observe(this, new Observer<ArrayList<RedPacketCashOutEntity>>() {
            @Override
            public void onChanged(ArrayList<RedPacketCashOutEntity> items) {
                if (page == 1) {
                    recordAdapter.setNewInstance(items);
                } else {
                    recordAdapter.addData(items);
                }
            }
        });
        usersViewModel.getCashOutRecord(page, num);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the call, e.g. from 1 to 2; the footer is closed after 1000
        // ms whether or not data has arrived.
        usersViewModel.getCashOutRecord(++page, num);
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getCashOutRecord(page, num);
        refreshLayout.finishRefresh();
    }

}
