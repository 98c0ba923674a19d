/*
 * Pages through invited users from UsersViewModel. initViewModel observes the list and count
 * LiveData and then requests page 1. Refresh resets the page to 1, and load-more advances it. The
 * list observer reads the shared page field to decide whether to replace or append. The count is
 * written into a footer text view made in initView, so initView must have run before a count
 * arrives.
 */
package com.belbevik.component_users;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.adapter.FriendsAdapter;
import com.belbevik.component_users.entity.InviteUserEntity;
import com.belbevik.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class FriendsFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private FriendsAdapter friendsAdapter;
    private UsersViewModel usersViewModel;
    private TextView txtFriendsNum;
    /**
     * 1-based page number, shared between the request calls and the list observer.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_friends;
    }


    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        friendsAdapter = new FriendsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(friendsAdapter);
        // The footer holds the invited-friend count text.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_footer, null);
        txtFriendsNum = footerView.findViewById(R.id.txt_friends_num);
        friendsAdapter.addFooterView(footerView);
        // The no-friend layout replaces the list while the adapter holds no items.
        friendsAdapter.setEmptyView(R.layout.layout_no_friend);

    }

    @Override
    protected void initViewModel() {
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        usersViewModel.invitedUsersLiveData.observe(this, new Observer<List<InviteUserEntity>>() {
            @Override
            public void onChanged(List<InviteUserEntity> users) {
                // When a refresh sets page to 1, the result replaces the whole list. After two
                // load-mores page is 3, and that result is appended to the end.
                if (page == 1) friendsAdapter.setNewInstance(users);
                else friendsAdapter.addData(users);
            }
        });
        usersViewModel.invitedUsersCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The count fills the invite_user_hint format, and Html.fromHtml renders any
                // markup in that string as styled text.
                txtFriendsNum.setText(Html.fromHtml(getString(R.string.invite_user_hint, count)));
            }
        });
        usersViewModel.getInvitedUsers(page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        usersViewModel.getInvitedUsers(page, pageSize);
        // The indicator stops once the request is issued, not when data arrives, so the list may
        // update after the spinner has gone.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The pre-increment moves page from 1 to 2 before the request, so the observer sees 2 and
        // appends.
        usersViewModel.getInvitedUsers(++page, pageSize);
        refreshLayout.finishLoadMore();
    }
}
