/*
 * Shows a paged list of comments fetched through UsersViewModel.getMyComment, with
 * pull-to-refresh, load-more and a LoadSir placeholder around the list. Each batch that arrives on
 * commentLiveData triggers a second request, getCommentTitle. Its reply on commentTitleData writes
 * a program name into the matching rows already in the adapter. The fields page and loadedPage
 * carry the paging state shared by the refresh and load-more callbacks, the reload listener and
 * the comment observer.
 */
package com.belbevik.component_users.ui;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.adapter.CommentAdapter;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Registered with ARouter at /my/comment.
 */
@Route(path = "/my/comment")
public class MyCommentAty extends BaseAty implements OnRefreshLoadMoreListener {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private UsersViewModel userViewModel;
    /**
     * page is the page last asked for; pageSize is sent unchanged with every request.
     */
    private int page = 1, pageSize = 10;
    /**
     * Last page whose reply was non-null; 0 until the first reply arrives.
     */
    private int loadedPage = 0;
    private CommentAdapter commentAdapter;
    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_common_title_and_list;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        //注册占位切换
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retries the page last asked for, with the same page size.
                userViewModel.getMyComment(page, pageSize);
            }
        });
        titleBar.setMiddleTitle("我的评论");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // While the list is shorter than the screen, load-more cannot fire, so a short first page
        // never leads to a request for page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        recyclerView.setAdapter(commentAdapter);
        // The adapter shows this layout whenever its data is empty, such as after an empty first
        // page.
        commentAdapter.setEmptyView(R.layout.core_layout_common_empty);
        // Must run after loadService and commentAdapter are set, because both observers use them.
        initData();
    }

    private void initData() {
        userViewModel = getAtyScopeVM(UsersViewModel.class);
        userViewModel.commentLiveData.observe(this, commentEntities -> {
            // Every delivery, null included, replaces the placeholder with the list.
            loadService.showSuccess();
            // Example: loadedPage is 2 and load-more asks for page 3; a non-null reply makes
            // loadedPage 3, while a null reply leaves it at 2.
            if (commentEntities != null) loadedPage = page;
            // Title lookup covers only this batch; null or empty batches return early inside
            // getCommentTitle.
            getCommentTitle(commentEntities);
            // Page 1 replaces the whole list, for the first load and after refresh; later pages
            // append.
            if (page == 1) commentAdapter.setNewInstance(commentEntities);
            else if (commentEntities != null) {
                // An empty later page means nothing is left to load; a null later page changes
                // nothing.
                if (commentEntities.isEmpty()) ToastUtils.showShort("全部加载完成");
                else commentAdapter.addData(commentEntities);
            }
        });
        userViewModel.getMyComment(page, pageSize);
        userViewModel.commentTitleData.observe(this, commentEntityArrayListArrayMap -> {
            // Nothing to update when the reply map is empty.
            if (commentEntityArrayListArrayMap.isEmpty() || commentEntityArrayListArrayMap.size() <= 0)
                return;
            for (Map.Entry<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>> entry : commentEntityArrayListArrayMap.entrySet()) {
                ArrayList<CommentEntity> commentEntityArrayList = entry.getKey();
                ArrayList<CommentTitleEntity> commentTitleEntityArrayList = entry.getValue();
                Log.i("TAG", "initData: " + commentEntityArrayList.size() + "===" + commentTitleEntityArrayList.size());
                // Titles pair with comments by index, so each entry's title list must be at least
                // as long as its comment list.
                for (int i = 0; i < commentEntityArrayList.size(); i++) {
                    CommentEntity entity = commentEntityArrayList.get(i);
                    //获取该条评论在列表中的位置
                    int position = commentAdapter.getData().indexOf(entity);
                    entity.setProgramName(commentTitleEntityArrayList.get(i).getTitle());
                    // Redraws just that row, with the entity as payload, instead of rebinding the
                    // whole list.
                    commentAdapter.notifyItemChanged(position, entity);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page follows the last page that arrived, so a page that never arrived is asked
        // for again.
        page = loadedPage + 1;
        userViewModel.getMyComment(page, pageSize);
        // Stops the load-more animation as soon as the request is sent; the data arrives later
        // through commentLiveData.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the comment observer replace the list instead of appending.
        page = 1;
        userViewModel.getMyComment(page, pageSize);
        refreshLayout.finishRefresh();
    }

    /**
     * 获取标题
     */
    private void getCommentTitle(ArrayList<CommentEntity> entities) {
        if (ListUtil.isNullOrEmpty(entities)) {
            return;
        }
        // Builds one {type, id} object per comment from its classifyKey and programId, in list
        // order; three comments give a three-element array.
        JsonArray array = new JsonArray();
        for (CommentEntity entity : entities) {
            JsonObject object = new JsonObject();
            object.addProperty("type", entity.getClassifyKey());
            object.addProperty("id", entity.getProgramId());
            array.add(object);
        }
        // The list goes along with the JSON text so that the reply on commentTitleData can pair
        // this list with its titles.
        userViewModel.getCommentTitle(entities, array.toString());
    }
}
