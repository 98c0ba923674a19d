/*
 * Shows a pull-to-refresh, load-more list of accounts. onViewCreated wires up the list, observes
 * two ViewModels and requests page 1. Each refresh or load-more sets page before calling request,
 * and the accounts observer uses page to choose between replacing and appending. Tapping a row
 * opens the account detail; tapping the follow button needs a signed-in user, remembers the item
 * and asks CommonBaseViewModel to change its subscription, and the answer redraws that one row.
 */
package com.belbevik.component_subscibe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.util.AtyIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A paged list of accounts with subscribe buttons: the accounts of one column (cateid), or the
 * accounts the user follows when cateid is null.
 */
public class SubsAccountFragment extends Fragment implements OnRefreshLoadMoreListener {
    /**
     * Created together with the fragment, so it outlives a destroyed view along with its data.
     */
    private final SubsAccountAdapter adapter = new SubsAccountAdapter();
    private SubsAccountModel model;
    /**
     * Only one pending item is tracked; a later tap on another follow button replaces it before
     * the earlier result arrives.
     */
    private RankTitle clicked;
    /**
     * Page numbers start at 1, and a result that arrives while page is 1 replaces the list.
     */
    private int page = 1;

    /**
     * The system recreates fragments through this no-argument constructor.
     */
    public SubsAccountFragment() {
    }

    /**
     * The column goes in the arguments, so a page the system recreates keeps it.
     */
    public SubsAccountFragment(String cateid) {
        Bundle args = new Bundle();
        args.putString("cateid", cateid);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_subscibe_fgm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Opens the account detail route with the tapped account's id.
        adapter.setOnItemClickListener((a, v, position) -> AtyIntent.to("ospsdetail", adapter.getItem(position).getId()));
        CommonBaseViewModel commonBaseViewModel = new ViewModelProvider(this).get(CommonBaseViewModel.class);
        adapter.setOnItemChildClickListener((a, v, position) -> {
            // With no signed-in user, the tap goes to login and no request is sent.
            if (BaseApp.getInstance().getUserEntity() == null) {
                AtyIntent.to("login");
                return;
            }
            clicked = adapter.getItem(position);
            commonBaseViewModel.requestAddSub(clicked.getId(), 0);
        });
        commonBaseViewModel.addSubData.observe(getViewLifecycleOwner(), state -> {
            // A null state, or no remembered item, leaves the list unchanged; otherwise the new
            // follow state is written into the item and only its row is redrawn.
            if (state != null && clicked != null) {
                clicked.setIs_follow(state);
                adapter.notifyItemChanged(adapter.getItemPosition(clicked));
            }
        });
        model = new ViewModelProvider(this).get(SubsAccountModel.class);
        // On page 1 the data is replaced even when the list is null; on later pages only a
        // non-null result is appended.
        model.accountsLiveData.observe(getViewLifecycleOwner(), list -> {
            if (page == 1) {
                adapter.setNewInstance(list);
            } else if (list != null) {
                adapter.addData(list);
            }
        });
        request();
    }

    private void request() {
        // A missing arguments bundle and a null cateid both request the followed accounts.
        model.requestAccounts(getArguments() == null ? null : getArguments().getString("cateid"), page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page before the request makes the observer replace the list instead of
        // appending.
        page = 1;
        request();
        // The refresh indicator ends right away, without waiting for the response.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, after pages 1 and 2, load-more sets page to 3 and the result is appended.
        page++;
        request();
        refreshLayout.finishLoadMore();
    }
}
