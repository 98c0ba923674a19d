/*
 * Shows education content as two lists side by side: a list of categories and a paged list of news
 * items for the selected category. `onCreate` binds the views and wires the refresh, load-more and
 * click listeners. `initViewModel` then observes two `LiveData` streams from `EducationModel` and
 * asks for the categories. When the categories arrive, the first one is selected and page 1 of its
 * items is requested; tapping another category switches `cateid` and requests page 1 again. The
 * shared `page` field tells the item observer whether to replace the list (page 1) or append to it
 * (later pages).
 */
package com.belbevik.component_common.discuss.education;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_common.R;
import com.belbevik.component_common.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class EducationAty extends BaseAty implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.rv_left)
    RecyclerView titleRv;
    EducationTitleAdapter educationTitleAdapter;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView itemRv;
    private LoadService loadService;
    private EpProgressDialog epProgressDialog;
    EducationModel educationModel;
    /**
     * Id of the selected category; it stays null until the category list arrives, which
     * `loadInitData` checks before requesting.
     */
    String cateid;
    /**
     * One-based page of the latest item request; it must be set before each request because the
     * item observer reads it to choose between replacing and appending.
     */
    int page = 1;
    /**
     * Bean of the highlighted category row, kept so the next tap can clear its flag and compare
     * ids.
     */
    WidgetEduBean selectWidgetEduBean;
    List<WidgetEduBean> WidgetEduBeans;
    CommonNewsAdapter educationItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_education_aty);
        initView();
    }

    private void initView() {
        // Views must be bound first, since every following line uses the bound fields.
        bind = ButterKnife.bind(this);
        initStatusBar();
        ARouter.getInstance().inject(this);
        epProgressDialog = EpProgressDialog.getInstance(this);
        titleBar.setMiddleTitle("教育");
        titleBar.setRightIcon(R.drawable.bt_search_black);
        titleBar.setRightImageMargen();


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        titleRv.setLayoutManager(new LinearLayoutManager(this));
        educationTitleAdapter = new EducationTitleAdapter(R.layout.component_education_title_item);
        titleRv.setAdapter(educationTitleAdapter);

        // LoadSir wraps the refresh layout, so the empty state replaces the item list until
        // `showSuccess`; tapping the empty view re-requests page 1 of the current category.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadInitData();
            }
        });

        itemRv.setLayoutManager(new LinearLayoutManager(this));
        educationItemAdapter = new CommonNewsAdapter();
        itemRv.setAdapter(educationItemAdapter);


        educationTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WidgetEduBean dateBean = (WidgetEduBean) adapter.getItem(position);
                // Tapping the category that is already selected does nothing, so no duplicate
                // request is sent.
                if (selectWidgetEduBean.getId().equals(dateBean.getId())) return;
                selectWidgetEduBean.setSelect(false);
                dateBean.setSelect(true);
                // A full redraw is needed because two rows change: the old one loses its highlight
                // and the new one gains it.
                educationTitleAdapter.notifyDataSetChanged();
                cateid = dateBean.getId();
                loadInitData();
                // The selection is recorded after the request; the next tap deselects this bean.
                selectWidgetEduBean = dateBean;
            }
        });

        initViewModel();
    }


    protected void initViewModel() {

        educationModel = getAtyScopeVM(EducationModel.class);

        educationModel.mutableLiveData.observe(this, new Observer<List<WidgetEduBean>>() {
            @Override
            public void onChanged(@Nullable List<WidgetEduBean> WidgetEduBeans) {

                // The model posts null when the request or parsing fails; the screen then keeps
                // whatever categories it already shows.
                if (WidgetEduBeans == null) return;

                EducationAty.this.WidgetEduBeans = WidgetEduBeans;
                // With an empty list, nothing is selected and no item request is sent.
                if (EducationAty.this.WidgetEduBeans.size() > 0) {

                    // The flag is set before the adapter receives the list, so the first row is
                    // drawn highlighted from the start.
                    EducationAty.this.WidgetEduBeans.get(0).setSelect(true);
                    educationTitleAdapter.setNewInstance(EducationAty.this.WidgetEduBeans);

                    cateid = EducationAty.this.WidgetEduBeans.get(0).getId();
                    page = 1;
                    educationModel.requestEducaList(cateid, page, "pagesize");
                    selectWidgetEduBean = EducationAty.this.WidgetEduBeans.get(0);
                }
            }
        });

        educationModel.eduListLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(@Nullable List<CommonNewsBean> newsBeans) {
                // An empty or null result on page 1 shows the empty state. On a later page it
                // leaves the list untouched; for example, an empty page 3 keeps the page 1 to 2
                // items and leaves `page` at 3.
                if (newsBeans == null || newsBeans.size() == 0) {
                    if (page == 1) {
                        loadService.showCallback(EmptyCallback.class);
                    }
                    return;
                }

                // Page 1 replaces the adapter data and scrolls back to the top; any other page
                // appends to the existing items.
                if (page == 1) {
                    loadService.showSuccess();
                    educationItemAdapter.setNewInstance(newsBeans);
                    itemRv.smoothScrollToPosition(0);
                } else {
                    educationItemAdapter.addData(newsBeans);
                }

            }
        });

        educationModel.requestTitle();

    }

    protected void loadInitData() {

        if (cateid != null) {
            page = 1;
            educationModel.requestEducaList(cateid, page, "pagesize");
        }
    }

    /**
     * The generated binding wires this to the title bar's right icon through a debouncing
     * listener.
     */
    @OnClick(R2.id.img_right)
    public void Jump2Search() {
        AtyIntent.to("search", "jy");
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The page is incremented before the request, so when the response arrives the observer
        // sees page greater than 1 and appends; for example, after page 1 this requests page 2.
        page++;
        educationModel.requestEducaList(cateid, page, "pagesize");
        // The footer is closed immediately rather than when the response arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets to page 1, so the response replaces the whole list.
        page = 1;
        educationModel.requestEducaList(cateid, page, "pagesize");
        refreshLayout.finishRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (epProgressDialog != null) {
            epProgressDialog.DestoryDialog();
        }
    }
}
