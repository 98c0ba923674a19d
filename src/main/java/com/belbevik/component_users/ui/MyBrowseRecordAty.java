/*
 * Lists browsing history stored in the local UserDatabase and lets the user open an entry or clear
 * them all. init reads every record once through the record DAO and hands that list to
 * BrowseRecordAdapter. It sets the right-hand title text only when at least one record exists.
 * Tapping a row routes by the record's type. Confirming the clear dialog deletes the same list
 * read in init and empties the adapter.
 */
package com.belbevik.component_users.ui;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.adapter.BrowseRecordAdapter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyBrowseRecordAty extends BaseAty implements OnRefreshLoadMoreListener {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private BrowseRecordAdapter adapter;

    private List<BrowseRecordEntity> recordEntities;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_browse_record;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("浏览记录");
        // Pull-to-refresh and load-more are both switched off, so the whole history is shown in
        // one list with no paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrowseRecordAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is set before the data, so an empty query result shows the shared empty
        // layout instead of a blank list.
        adapter.setEmptyView(R.layout.core_layout_common_empty);
        recordEntities = UserDatabase.getInstance().getRecordDao().query();
        Log.i("TAG", "init: " + GsonUtils.toJson(recordEntities));
        if (!ListUtil.isNullOrEmpty(recordEntities))
            titleBar.setRightText("清空");
        adapter.setNewInstance(recordEntities);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BrowseRecordEntity recordEntity = (BrowseRecordEntity) adapter.getItem(position);
                // The comparison puts the constant first, so a record with a null type falls
                // through to the AtyIntent branch instead of throwing.
                if ("tv".equals(recordEntity.getType())) {
                    // TV and radio records open the same route and differ only in the TVColumnType
                    // passed as type. articleId travels as param in both.
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.TV)
                            .withString("param", recordEntity.getArticleId()).navigation();
                } else if ("radio".equals(recordEntity.getType())) {
                    ARouter.getInstance().build("/tv_radio/detail")
                            .withSerializable("type", TVColumnType.RADIO)
                            .withString("param", recordEntity.getArticleId()).navigation();
                } else {
                    // Every other type is handed to AtyIntent with the record's open type and
                    // article id.
                    AtyIntent.to(recordEntity.getOpentype(), recordEntity.getArticleId());
                }
            }
        });
    }

    /**
     * Neither callback loads data; each only ends an indicator after a 1000 ms delay.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(1000);
    }

    @OnClick(R2.id.txt_right)
    void txtRight() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要清空吗?")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Deletes exactly the rows read in init. setList(null) then empties the
                        // list on screen, and the right text is blanked.
                        UserDatabase.getInstance().getRecordDao().delete(recordEntities);
                        adapter.setList(null);
                        titleBar.setRightText("");
                        dialog.dismiss();
                    }

                    // Cancelling or dismissing changes nothing; the records stay both in the
                    // database and on screen.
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
