/*
 * Shows one type of notice as a paged list with pull-to-refresh and load-more. Paging state lives
 * in the page field: onRefresh resets it to 1, onLoadMore advances it, and the noticeLiveData
 * observer steps it back on a null result. Each result replaces the list on page 1 and is appended
 * on any later page. Read ids arriving on the app-scoped MessageViewModel mark matching rows as
 * read in place. The observers in initViewModel use loadService and messageAdapter, which initView
 * creates, so initView has to run first.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belbevik.component_users.adapter.MessageAdapter;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.ui.MessageDetailAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MessageFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private UsersViewModel viewModel;
    private MessageViewModel messageViewModel;
    private MessageAdapter messageAdapter;
    /**
     * One-based page of the last request. For example, a failed load-more from page 2 asks for
     * page 3, and the observer then sets it back to 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Not reassigned anywhere in this class, so every request sends the same memberid.
     */
    private String memberid = "";
    private LoadService loadService;
    /**
     * Sent as the type query of every request, so it selects which kind of notice this page lists.
     */
    private int type;

    public MessageFragment() {
    }

    /**
     * The type goes in the arguments too, so a page the system recreates with the no-argument
     * constructor keeps it.
     */
    public MessageFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // When arguments are present they override the field, which restores the type on an
        // instance built with the no-argument constructor.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Reload asks again for whatever page the field currently holds, not always page 1.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                viewModel.getMyMessage(page, pageSize, type, memberid);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter();
        recyclerView.setAdapter(messageAdapter);
        // Shown by the adapter whenever its data is empty, including after page 1 comes back as an
        // empty list.
        messageAdapter.setEmptyView(R.layout.core_layout_common_empty);
        // Only these two child views reach the listener. txt_link_content opens the entity's url
        // through the "web" route, and any other registered id, here only txt_detail, opens the
        // detail screen with the entity as the "item" extra.
        messageAdapter.addChildClickViewIds(R.id.txt_link_content, R.id.txt_detail);
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeEntity entity = (NoticeEntity) adapter.getItem(position);
                if (view.getId() == R.id.txt_link_content) {
                    AtyIntent.to("web", entity.getUrl());
                } else {
                    Intent intent = new Intent(getActivity(), MessageDetailAty.class);
                    intent.putExtra("item", entity);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The list model is fragment-scoped, but the read-state model is app-scoped, so any screen
        // using the same app-scope instance can post a read id that this list sees.
        viewModel = getFragmentScopeVM(UsersViewModel.class);
        messageViewModel = getAppScopeVM(MessageViewModel.class);
        viewModel.noticeLiveData.observe(this, list -> {
            Log.i(TAG, "initViewModel: " + type);
            Log.i(TAG, "initViewModel: " + list);
            // A failed later page steps the page back, so the next load-more asks for it again.
            if (list == null) {
                if (page > 1) {
                    page--;
                }
                return;
            }
            // A null result returns above before this, so the success state appears only once a
            // list has arrived.
            loadService.showSuccess();
            // After three pages of 10, a refresh resets page to 1, and the new result replaces all
            // 30 rows instead of being appended.
            if (page == 1) {
                messageAdapter.setNewInstance(list);
            } else {
                messageAdapter.addData(list);
            }
        });

        messageViewModel.messageIsReadData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Every row whose id equals the posted id is marked read and redrawn with the
                // entity as payload. indexOf returns the first equal element's position.
                for (NoticeEntity entity : messageAdapter.getData()) {
                    if (entity.getId() == integer.intValue()) {
                        entity.setRead(1);
                        messageAdapter.notifyItemChanged(messageAdapter.getData().indexOf(entity), entity);
                    }
                }
            }
        });

        viewModel.getMyMessage(page, pageSize, type, memberid);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the response comes back. A failed request rolls it back in
        // the observer.
        page++;
        viewModel.getMyMessage(page, pageSize, type, memberid);
        // Finishes the spinner at once, before the response arrives. Results still land later
        // through the observer.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.getMyMessage(page, pageSize, type, memberid);
        refreshLayout.finishRefresh();
    }
}
