/*
 * Lists one state's coupons from UsersViewModel.ticketLiveData in pages of 10, with
 * pull-to-refresh and load-more changing page. The page counter is the shared state. The observer
 * replaces the list when page is 1 and appends otherwise, so page must be set before each
 * getTicket call. Taps open TicketDetailAty only in the CouponState.UNUSE tab.
 */
package com.belbevik.component_users;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CouponState;
import com.belbevik.component_users.ui.TicketDetailAty;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * One coupon tab: state 1 the coupons to use, 2 the used ones. A coupon opens its QR detail.
 */
public class CardTicketFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Only the one-argument constructor sets it; the no-argument constructor leaves it at 0.
     */
    private int state;
    /**
     * Page numbers start at 1, and 1 is the value that tells the observer to replace the list
     * instead of appending.
     */
    private int page = 1;
    private UsersViewModel usersViewModel;
    private final BaseQuickAdapter<CardTicketEntity, BaseViewHolder> adapter = new BaseQuickAdapter<CardTicketEntity, BaseViewHolder>(R.layout.item_card_ticket) {
        @Override
        protected void convert(BaseViewHolder holder, CardTicketEntity item) {
            holder.setText(R.id.txt_title, item.getCoupon().getTitle());
            // getCoupon is called without a null check. A startdate A and enddate B show as
            // 有效期：A-B.
            holder.setText(R.id.txt_time, "有效期：" + item.getCoupon().getStartdate() + "-" + item.getCoupon().getEnddate());
        }
    };

    public CardTicketFragment() {
    }

    public CardTicketFragment(int state) {
        this.state = state;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.core_layout_common_empty);
        adapter.setOnItemClickListener((a, view, position) -> {
            // In every other state a tap does nothing.
            if (state != CouponState.UNUSE) return;
            Intent intent = new Intent(getActivity(), TicketDetailAty.class);
            // putExtra takes the CardTicketEntity itself, which only compiles because it is
            // Serializable or Parcelable.
            intent.putExtra("item", adapter.getItem(position));
            startActivity(intent);
        });
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so each coupon tab has its own model and its own
        // ticketLiveData.
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        usersViewModel.ticketLiveData.observe(this, list -> {
            // After a refresh page is 1, so the list is replaced; after one load-more page is 2,
            // so the new items are appended.
            if (page == 1) adapter.setNewInstance(list);
            else adapter.addData(list);
        });
        usersViewModel.getTicket(page, 10, state);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The pre-increment asks for the next page (1 becomes 2). finishLoadMore is called at
        // once, not when the data arrives.
        usersViewModel.getTicket(++page, 10, state);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // page is reset before the request so that the observer replaces the list instead of
        // appending to it.
        page = 1;
        usersViewModel.getTicket(page, 10, state);
        refreshLayout.finishRefresh();
    }
}
