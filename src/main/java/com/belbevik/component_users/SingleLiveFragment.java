/*
 * Shows the user's own lives as a paged list that can be refreshed, extended, edited, opened and
 * deleted. initView reads the LiveType argument. For LANDSCAPE it uses type 1 and a one-column
 * list; for anything else it uses type 2 and a two-column grid. It also wires the click handlers.
 * initViewModel then observes UsersViewModel and asks for the first page. The page field links
 * requests to results: the list observer reads it to decide whether a result replaces or extends
 * the adapter data. A delete first stores the row position in delPosition, and the delete result
 * removes that row.
 */
package com.belbevik.component_users;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.adapter.MyLiveAdapter;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.component_users.ui.EditLiveAty;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.GridItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class SingleLiveFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private MyLiveAdapter liveAdapter;
    private LoadService loadService;
    private UsersViewModel usersViewModel;
    /**
     * One-based page of the last request. The list observer reads it only when data arrives, so it
     * must be updated before the request is sent.
     */
    private int page = 1;
    private int pageSize = 10;
    private LiveType liveType;
    /**
     * List type sent to getMyLiveList: 1 for LANDSCAPE, 2 for every other LiveType.
     */
    private int type;
    /**
     * Adapter position of the row whose delete was last confirmed. The delLiveData observer
     * removes exactly this index.
     */
    private int delPosition;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_single_live;
    }

    @Override
    protected void initView() {
        // LoadSir wraps refreshLayout so that state pages can cover it. A reload re-requests the
        // current type and whatever page is stored at that moment.
        loadService = LoadSir.getDefault()
                .register(refreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        usersViewModel.getMyLiveList(type, page);
                    }
                });
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The fragment must be created with arguments that hold a LiveType under "type". If there
        // are no arguments, getArguments() returns null and this line throws.
        liveType = (LiveType) getArguments().getSerializable("type");
        liveAdapter = new MyLiveAdapter();
        // Any value other than LANDSCAPE, including a null liveType, takes the grid branch.
        if (liveType == LiveType.LANDSCAPE) {
            type = 1;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            type = 2;
            // Two spans per row, with dp_3 spacing added both horizontally and vertically between
            // cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            GridItemDecoration decoration = new GridItemDecoration.Builder(getActivity())
                    .setHorizontalSpan(R.dimen.dp_3).setVerticalSpan(R.dimen.dp_3).build();
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        recyclerView.setAdapter(liveAdapter);
        liveAdapter.setEmptyView(R.layout.core_layout_common_empty);
        // Only these two child views report child clicks. A tap anywhere else on the row goes to
        // the item click listener below.
        liveAdapter.addChildClickViewIds(R.id.img_delete, R.id.img_edit);
        liveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveInfoEntity item = (LiveInfoEntity) adapter.getItem(position);
                // The edit screen receives both the LiveType and the tapped entity, as extras
                // "type" and "item".
                if (view.getId() == R.id.img_edit) {
                    Intent intent = new Intent(getActivity(), EditLiveAty.class);
                    intent.putExtra("type", liveType);
                    intent.putExtra("item", item);
                    startActivity(intent);
                } else if (view.getId() == R.id.img_delete) {
                    // The position is saved before the dialog opens, because the delete result
                    // arrives later and carries only a message, not a row.
                    delPosition = position;
                    showDialog(item);
                }
            }
        });
        liveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveInfoEntity item = (LiveInfoEntity) adapter.getItem(position);
                // Where the tap leads depends only on the entity's open type and param, which are
                // handed to AtyIntent.
                AtyIntent.to(item.getOpentype(), item.getParam());
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Fragment-scoped, so the same UsersViewModel serves every observer and request in this
        // fragment.
        usersViewModel = getFragmentScopeVM(UsersViewModel.class);
        usersViewModel.liveInfoData.observe(this, new Observer<ArrayList<LiveInfoEntity>>() {
            @Override
            public void onChanged(ArrayList<LiveInfoEntity> data) {
                loadService.showSuccess();
                // Page 1 replaces the whole adapter list, and later pages append. For example,
                // after a refresh page is 1 and setNewInstance runs; after two load-mores page is
                // 3 and addData runs.
                if (page == 1) {
                    liveAdapter.setNewInstance(data);
                } else {
                    liveAdapter.addData(data);
                }
            }
        });
        // The first request goes out after the list observer is registered, for the type chosen in
        // initView.
        usersViewModel.getMyLiveList(type, page);
        usersViewModel.delLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtils.showShort(msg);
                // The row is taken from the backing list first, then notifyItemRemoved lets the
                // RecyclerView animate just that row.
                liveAdapter.getData().remove(delPosition);
                liveAdapter.notifyItemRemoved(delPosition);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request so that the observer appends the result.
        page++;
        usersViewModel.getMyLiveList(type, page);
        // finishLoadMore runs right after the request is issued, not when data arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the observer replace the list instead of appending.
        page = 1;
        usersViewModel.getMyLiveList(type, page);
        refreshLayout.finishRefresh();
    }

    /**
     * Builds a confirmation dialog. Only the positive button deletes, sending the entity's id; the
     * negative button and dismissal do nothing.
     */
    private void showDialog(LiveInfoEntity item) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("确定要删除吗?")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        usersViewModel.delLiveInfo(item.getId());
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
        dialog.show();
    }
}
