/*
 * Shows a paged list of the newest replies, filtered by a department and category taken from
 * intent extras. onCreate injects the extras, then initView builds the header, the search header
 * and the refresh listeners. After that, initData creates the view model, observes its
 * mCommentData and issues the first request. The page field is shared by the listeners and the
 * observer. Refresh resets it to 1 and load-more increments it before requesting. The observer
 * then replaces the adapter's data on page 1 and appends on later pages.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 最新回复
 */
@Route(path = "/askpoliticsreply/PoliticsReplyAty")
public class PoliticsReplyAty extends BaseAty {
    /**
     * Filled by injection from the "departmentId" extra and passed unchanged to every request; it
     * stays null if the extra is absent.
     */
    String departmentId;
    /**
     * Filled from the "param" extra and sent as the last argument of every request.
     */
    String cateid;
    /**
     * Filled from the "title" extra; when it is null or empty the header shows the default title
     * instead.
     */
    String title;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadService loadService;
    /**
     * One-based page number shared by the refresh listeners and the data observer; its value when
     * a response arrives decides replace versus append.
     */
    private int page=1;
    private ImageView btn_left,image_right,image_release;
    private TextView text_head;
    private PoliticsNetViewModel viewModel;
    private CommonNewsAdapter commonNewsAdapter;
    private UserEntity userEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_reply_aty);
        // Read once at creation, so the login check on the release button reflects the user at
        // that moment.
        userEntity=BaseApp.getInstance().getUserEntity();
        //设置状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must run before initView, which reads title, and before initData, whose first request
        // uses departmentId and cateid.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        btn_left=findViewById(R.id.img_left);
        image_right=findViewById(R.id.img_right);
        image_release=findViewById(R.id.politics_reply_release);
        image_right.setVisibility(View.GONE);
        text_head=findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            text_head.setText(title);
        }else{
            text_head.setText("最新回复");
        }
        setTitleTypeface(text_head);
        btn_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The release button is hidden, so its click listener below only runs if something makes
        // the button visible again.
        image_release.setVisibility(View.GONE);
        image_release.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A logged-in user goes to the department picker with param "0" and type
                // "govask_form"; otherwise the login screen opens.
                if(userEntity!=null){
                    ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty").withString("param","0").withString("TYPE","govask_form").navigation();
                }else{
                   AtyIntent.to("login");
                }
            }
        });

        //刷新
        smartRefreshLayout=findViewById(R.id.politics_reply_smart);
        // The observer calls showSuccess on this service when data arrives.
        loadService= LoadSir.getDefault().register(smartRefreshLayout);

        recyclerView=findViewById(R.id.politics_reply_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //adapter
        commonNewsAdapter=new CommonNewsAdapter();
        // The search box becomes a list header inflated without a parent, so its size and margins
        // come from the explicit layout params below; setMargins takes raw pixels. Tapping it
        // opens the search screen with mold "0".
        View top = LayoutInflater.from(this).inflate(R.layout.politics_search_view, null);
        top.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ARouter.getInstance().build("/politics/PoliticsSearchAty").withString("mold","0").navigation();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(25,16,25,0);
        top.setLayoutParams(params);
        commonNewsAdapter.addHeaderView(top);
        recyclerView.setAdapter(commonNewsAdapter);

        // These listeners read viewModel only when a gesture fires; it is assigned in initData,
        // which onCreate calls right after initView.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                try{
                    // Incremented before the request, e.g. from 1 to 2, so the observer sees page
                    // 2 and appends.
                    page++;
                    viewModel.request_politicsnets(page,"GovAskNew","",
                            departmentId,"3",cateid);
                    // The load-more indicator is ended as soon as the request is issued, not when
                    // the response arrives.
                    refreshLayout.finishLoadMore();
                }catch (Exception e){
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    // Resetting to 1 makes the observer replace the list instead of appending.
                    page=1;
                    viewModel.request_politicsnets(page,"GovAskNew","",
                            departmentId,"3",cateid);
                    refreshLayout.finishRefresh();
                }catch (Exception e){
                }
            }
        });
    }

    private void initData() {
        viewModel= getAtyScopeVM(PoliticsNetViewModel.class);
        viewModel.mCommentData.observe(this,list->{
            loadService.showSuccess();
            // Example: after two load-mores page is 3, so the response is appended; after a
            // pull-to-refresh page is 1 and the adapter's list is replaced.
            if(page==1){
                commonNewsAdapter.setNewInstance(list);
            }else{
                commonNewsAdapter.addData(list);
            }
        });
        // Initial load with page 1; the "GovAskNew" source, the empty keyword and type "3" are the
        // same for every request on this screen.
        viewModel.request_politicsnets(page,"GovAskNew","",
                departmentId,"3",cateid);
    }
}
