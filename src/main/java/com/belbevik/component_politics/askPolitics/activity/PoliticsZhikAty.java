/*
 * Shows a paged list of items for one circle and opens a detail screen when an item is tapped.
 * onCreate injects extras, initView builds the header, the refresh listeners and the adapter, and
 * initData creates the view model, observes its list data and requests page 1. pageNum is shared
 * by the refresh listeners and the observer, which replaces data on page 1 and appends on later
 * pages. The activity is also the adapter's click callback and passes the tapped item's id with
 * circleId to the detail route.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.adapter.PoliticsZhikuAdapter;
import com.belbevik.component_politics.askPolitics.net.PoliticsZhikuViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 问政
 */
@Route(path = "/politics/PoliticsZhikAty")
public class PoliticsZhikAty extends BaseAty implements PoliticsZhikuAdapter.AdapterOnitemClick {
    private ImageView btn_left,image_right;
    private TextView text_head;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadService loadService;
    private PoliticsZhikuAdapter mAdapter;
    private PoliticsZhikuViewModel viewModel;
    /**
     * One-based page number, sent as a string together with pageSize; e.g. the third load-more
     * request sends "4" and "10".
     */
    private int pageNum=1;
    private int pageSize=10;
    String circleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_zhik_aty);
        //设置状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        // Set before any request, so every request and every detail navigation uses this value
        // rather than the injected "param" extra.
        circleId="92";
        btn_left=findViewById(R.id.img_left);
        image_right=findViewById(R.id.img_right);
        image_right.setVisibility(View.GONE);
        text_head=findViewById(R.id.tv_title);
        text_head.setText("问政");
        setTitleTypeface(text_head);
        btn_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        smartRefreshLayout=findViewById(R.id.politics_zhiku_smart);
        loadService= LoadSir.getDefault().register(smartRefreshLayout);
        recyclerView=findViewById(R.id.politics_zhiku_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //adapter
        mAdapter=new PoliticsZhikuAdapter(this,R.layout.politics_zhiku_layout,this);
        //监听
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The listeners read viewModel only when a gesture fires; initData assigns it
                // right after initView returns.
                pageNum++;
                viewModel.requestPoliticsZhikus(circleId,pageNum+"",pageSize+"");
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                viewModel.requestPoliticsZhikus(circleId,pageNum+"",pageSize+"");
                refreshLayout.finishRefresh();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }
    private void initData() {
        viewModel= getAtyScopeVM(PoliticsZhikuViewModel.class);
        viewModel.politicsZhikuData.observe(this,list-> {
            // Called before the empty check, so the load state is cleared even when the list is
            // empty.
            loadService.showSuccess();
            if(list!=null&&list.size()>0){
                if (pageNum == 1) {
                    // On page 1, 10 items display as 9, and a page of exactly 1 item leaves
                    // nothing, so the empty view is shown; later pages are appended whole.
                    list.remove(0);//移除第一个
                    if(list.size()>0){
                        mAdapter.setNewInstance(list);
                    }else{
                        mAdapter.setEmptyView(new CommonEmptyView(this));
                    }
                } else {
                    mAdapter.addData(list);
                }
            }else{
                // An empty later page adds nothing and leaves the list as it is.
                if(pageNum==1){
                    mAdapter.setEmptyView(new CommonEmptyView(this));
                }
            }
        });
        // Initial request for page 1 with page size 10.
        viewModel.requestPoliticsZhikus(circleId,pageNum+"",pageSize+"");
    }
    //adapter点击
    @Override
    public void AdapterOnitemClick(String param) {
        // Passes the tapped item's id as themeId together with circleId; the detail screen builds
        // its page address from both.
        ARouter.getInstance().build("/politics/PoliticsZhikDetailAty").withString("themeId",param).withString("circleId",circleId).navigation();
    }
}
