/*
 * Shows a list of subscription entries that starts with three blank entries, inside a
 * pull-to-refresh layout. Tapping the txt_focus view in a row flips that entry's subscribed flag
 * and redraws only that row. Tapping elsewhere on a row opens OtherUserInfoAty. Refresh and
 * load-more stop their indicators at once and leave the list as it is.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.adapter.MyFocusAdapter;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.component_users.ui.OtherUserInfoAty;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class FocusAndFansFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private MyFocusAdapter focusAdapter;
    private int page = 1;
    private UsersViewModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_focus_and_fans;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        focusAdapter = new MyFocusAdapter();
        // The three blank entries are the adapter's only data; nothing else in this class adds to
        // or replaces the list.
        focusAdapter.addData(new MySubscribeEntity());
        focusAdapter.addData(new MySubscribeEntity());
        focusAdapter.addData(new MySubscribeEntity());
        recyclerView.setAdapter(focusAdapter);
        // The child-click listener below only fires for view ids registered here, so the txt_focus
        // tap depends on this call.
        focusAdapter.addChildClickViewIds(R.id.txt_focus);
        focusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MySubscribeEntity subscribeEntity = (MySubscribeEntity) adapter.getItem(position);
                // The entry is changed in place inside the adapter's list. Passing it as the
                // payload lets notifyItemChanged rebind just that row with the new state.
                subscribeEntity.setSubscribe(!subscribeEntity.isSubscribe());
                focusAdapter.notifyItemChanged(position,subscribeEntity);
            }
        });
        focusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The intent carries no extras, so the same screen opens whichever row is tapped.
                Intent intent = new Intent(getActivity(), OtherUserInfoAty.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Finishes at once without loading, so the load-more indicator only flashes.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }
}
