/*
 * Lists reporters to pick from, with a search box, a back button and a refreshable list backed by
 * PoliticsDepartViewModel. initData subscribes to the view model and then requests the list; each
 * delivery is shown and also kept in mList. AdapterOnitemClick opens an entry's detail page.
 * ImageClick starts a question: for a logged-in user, the entry, mold and a type tag are either
 * returned to the caller or forwarded to PoliticsIWillAty, depending on IwillCome.
 */
package com.belbevik.component_politics.askJourna.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askJourna.adapter.JournaPersonsAdapter;
import com.belbevik.component_politics.askPolitics.net.PoliticsDepartViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问记者页面
 */
@Route(path = "/askJourna/JournaPersonsActivity")
public class JournaPersonsActivity extends BaseAty implements JournaPersonsAdapter.AdapterOnitemClick{

    private SearchView searchView;
    private ImageView image_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LoadService loadService;
    private JournaPersonsAdapter mAdapter;
    private UserEntity userEntity;
    /**
     * Local copy of the entries delivered so far; it is cleared on a first-page delivery and
     * extended by each non-empty one.
     */
    private List<PoliticsDeaprtNewBean> mList = new ArrayList<>();
    private int page = 1;
    private int limit = 20;
    private PoliticsDepartViewModel viewModel;
    /**
     * Set by router injection from the param extra and passed on unchanged as MOLD when a question
     * is started.
     */
    String mold;
    /**
     * Set from the Come extra; when true, ImageClick hands the selection back through setResult
     * instead of opening the question screen.
     */
    boolean IwillCome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journa_persons);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        // Injection runs after setContentView and before initView and initData, so mold and
        // IwillCome are set before any tap can read them.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setFocusable(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                onSearchKeywordSearched(s);
                return false;
            }
        });

        image_back = findViewById(R.id.journaperson_back);
        image_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        smartRefreshLayout = findViewById(R.id.journaperson_smart);
        recyclerView = findViewById(R.id.journaperson_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.color.colorReporterLine));
        recyclerView.addItemDecoration(decoration);
        mAdapter = new JournaPersonsAdapter(this,R.layout.adapter_journalist_search,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        // LoadSir wraps the refresh layout so its status views can stand in for the list; the
        // observer calls showSuccess to reveal the list once data arrives.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the user on every resume means that a user who signs in on the login screen
        // opened by ImageClick is seen on return.
        userEntity = BaseApp.getInstance().getUserEntity();
        if (searchView != null){
            searchView.setFocusable(false);
            searchView.clearFocus();
        }
    }

    private void initData() {
        viewModel = getAtyScopeVM( PoliticsDepartViewModel.class);
        // The lambda's mList parameter shadows the field: this.mList is the activity's copy, and
        // the bare name is the delivered list.
        viewModel.mCommentData.observe(this,mList->{
            loadService.showSuccess();
            // On page 1 the local copy is cleared and the adapter takes the delivered list; any
            // other page is appended to the adapter. A null or empty delivery leaves the local
            // copy unchanged.
            if(page == 1){
                this.mList.clear();
                mAdapter.setNewInstance(mList);
            }else{
                mAdapter.addData(mList);
            }
            if(mList != null && mList.size()>0){
                this.mList.addAll(mList);
            }
        });
        viewModel.requestPoliticsdeparts("3");
    }

    private void onSearchKeywordSearched(String keyword) {
    }

    /**
     * Builds the detail route argument by converting the entry's id to a string through
     * concatenation.
     */
    @Override
    public void AdapterOnitemClick(PoliticsDeaprtNewBean bean) {
        //查看个人资料
        AtyIntent.to("ospsdetail",(bean.getId()+""));
    }

    @Override
    public void ImageClick(PoliticsDeaprtNewBean bean) {
        // Without a logged-in user, the tap only opens the login screen and the selection is
        // dropped.
        if (userEntity != null){
            if (IwillCome){
                // Both branches send the entry under BEAN as a Parcelable, so
                // PoliticsDeaprtNewBean has to stay Parcelable.
                Intent intent = new Intent();
                intent.putExtra("TYPE","jourAsk");
                intent.putExtra("MOLD",mold);
                intent.putExtra("BEAN",bean);
                // The launching screen receives RESULT_OK with the TYPE, MOLD and BEAN extras;
                // finishing right after returns control to it.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else{
                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("TYPE","jourAsk")
                        .withString("MOLD",mold)
                        .withParcelable("BEAN",bean)
                        .navigation();
                // Finishing after navigating removes this picker from the back stack, so going
                // back from the question screen skips it.
                finish();
            }
        }else{
            AtyIntent.to("login");
        }
    }

}
