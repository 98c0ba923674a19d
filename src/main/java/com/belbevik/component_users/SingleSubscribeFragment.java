/*
 * Lists the user's subscriptions of one type as a paged list, lets each row toggle its
 * subscription and opens a detail page on tap. The type comes from the constructor and is also
 * stored in the arguments, so initView restores it before any request. UsersViewModel supplies
 * pages, which replace or extend the adapter depending on page. AccountViewModel reports the new
 * follow state for the row stored in clickedItem, so the subscribe tap must set that field before
 * its result arrives. clearData lets outside code empty the list.
 */
package com.belbevik.component_users;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.adapter.MySubscribeAdapter;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.AccountViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class SingleSubscribeFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private MySubscribeAdapter subscribeAdapter;
    private LoadService loadService;
    private UsersViewModel viewModel;
    private AccountViewModel accountViewModel;
    /**
     * Row whose subscribe button was last tapped. The accountLiveData observer updates this entity
     * and redraws its row.
     */
    private MySubscribeEntity clickedItem;
    private int page = 1;
    /**
     * Subscription category. A value of 1 opens TV/radio detail; any other value opens the
     * "ospsdetail" page through AtyIntent.
     */
    private int type;

    /**
     * The type goes in the arguments too, so a page the system recreates with the no-arg
     * constructor keeps it.
     */
    public SingleSubscribeFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used when the page is recreated; type then comes only from the arguments.
     */
    public SingleSubscribeFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single_subscribe;
    }

    @Override
    protected void initView() {
        // Arguments win over the field. Without arguments, the field keeps its constructor value,
        // or 0 after the no-arg constructor.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        loadService = LoadSir.getDefault()
                .register(refreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // A reload asks again for the page stored at the moment of the reload.
                        viewModel.getMySubscribe(SingleSubscribeFragment.this.page, type);
                    }
                });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        subscribeAdapter = new MySubscribeAdapter();
        recyclerView.setAdapter(subscribeAdapter);
        subscribeAdapter.setEmptyView(R.layout.core_layout_common_empty);
        subscribeAdapter.addChildClickViewIds(R.id.txt_subscribe);
        subscribeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedItem = (MySubscribeEntity) adapter.getItem(position);
                if (view.getId() == R.id.txt_subscribe) {
                    // The request carries the row's dep id and its own entity type. The new follow
                    // state comes back through accountLiveData.
                    accountViewModel.subscribeAccount(clickedItem.getDep_id(), clickedItem.getType());
                }
            }
        });

        subscribeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MySubscribeEntity item = (MySubscribeEntity) adapter.getItem(position);
                // For category 1, an entity type of 1 maps to TV and any other value to RADIO, and
                // the dep id is sent as "catid".
                if (type == 1) {
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withString("catid", item.getDep_id())
                            .withSerializable("type", item.getType() == 1 ? TVColumnType.TV : TVColumnType.RADIO)
                            .navigation();
                } else {
                    AtyIntent.to("ospsdetail", item.getDep_id());
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(UsersViewModel.class);
        viewModel.subscribeLiveData.observe(this, list -> {
            // A null list shows the ErrorCallback page over refreshLayout. A non-null list shows
            // the content: page 1 replaces the data, and a later page such as 2 appends.
            if (null == list) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                if (page == 1) {
                    subscribeAdapter.setNewInstance(list);
                } else {
                    subscribeAdapter.addData(list);
                }
            }
        });
        // First request, sent after the list observer is in place.
        viewModel.getMySubscribe(page, type);

        accountViewModel = getFragmentScopeVM(AccountViewModel.class);
        accountViewModel.accountLiveData
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer follow) {
                        // The stored entity is changed in place, then found in the adapter by
                        // indexOf. Passing it as a payload rebinds only that row.
                        clickedItem.setIs_follow(follow);
                        subscribeAdapter.notifyItemChanged(subscribeAdapter.getData().indexOf(clickedItem), clickedItem);
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is increased first so that the observer appends the result.
        page++;
        viewModel.getMySubscribe(page, type);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.page = 1;
        // Passes 1 directly, which equals the page that was just reset.
        viewModel.getMySubscribe(1, type);
        refreshLayout.finishRefresh();
    }

    /**
     * Does nothing if called before initView has created the adapter. Otherwise it empties the
     * backing list and redraws all rows, leaving page unchanged.
     */
    public void clearData() {
        if (null != subscribeAdapter) {
            subscribeAdapter.getData().clear();
            subscribeAdapter.notifyDataSetChanged();
        }
    }
}
