/*
 * Shows a list of department categories beside a list of departments for the chosen category, both
 * fed from PoliticsDepartViewModel's LiveData. When categories arrive, the category observer
 * requests the departments of the first one. Tapping a category requests its departments, and each
 * result replaces the department list. Tapping a department returns it to the caller, opens a form
 * screen, opens a detail screen or shows a toast, chosen by the injected flags, the login state
 * refreshed on resume and the department's open status.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.askPolitics.adapter.PoliticsClassAdapter;
import com.belbevik.component_politics.askPolitics.adapter.PoliticsDepartAdapter;
import com.belbevik.component_politics.askPolitics.net.PoliticsDepartViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDepartCateBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.FloatWindowView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/askpoliticsdepart/PoliticsDepartmentAty")
public class PoliticsDepartmentAty extends BaseAty implements PoliticsDepartAdapter.AdapterOnitemClick, PoliticsClassAdapter.textClick {

    private ImageView image_left;
    private SearchView searchView;
    private RecyclerView list_class;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private UserEntity userEntity;

    private List<PoliticsDeaprtNewBean> mList = new ArrayList<>();
    private List<PoliticsDepartCateBean> list_cate = new ArrayList<>();
    private List<PoliticsDeaprtNewBean> list_short = new ArrayList<>();

    private PoliticsDepartViewModel viewModel;
    private LoadService loadService;
    private PoliticsClassAdapter classAdapter;
    private PoliticsDepartAdapter mAdapter;
    /**
     * Filled from the "TYPE" extra, and only the value "govask_form" changes what a department tap
     * does.
     */
    String type;
    /**
     * Filled from the "param" extra with "0" as the default, and forwarded as "MOLD" to the form
     * screen.
     */
    String mold = "0";
    boolean IwillCome = false;     //带参数requestcode 的跳转 来识别回退的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_department_aty);
        // Must run before any tap handler reads type, mold or IwillCome, so it sits ahead of
        // initView and initData.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).statusBarColor(com.belbevik.core.R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initView();
        initData();
    }

    private void initView() {
        searchView = findViewById(R.id.politics_depart_search_view);
        // Starts the search box unfocused.
        searchView.setFocusable(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any change, even back to empty text, hides the category list, and returning
                // false keeps the SearchView's default handling.
                onSearchKeywordSearched(newText);
                return false;
            }
        });

        image_left = findViewById(R.id.politics_depart_search_back);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        list_class = findViewById(R.id.politics_depart_class);
        list_class.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new PoliticsClassAdapter(R.layout.politics_depart_class, this);
        list_class.setAdapter(classAdapter);

        smartRefreshLayout = findViewById(R.id.politics_depart_smart);

        recyclerView = findViewById(R.id.politics_depart_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoliticsDepartAdapter(R.layout.politics_depart_item, this, this);

        recyclerView.setAdapter(mAdapter);

        // Both gestures finish at once without requesting data, so they only show and dismiss the
        // indicator.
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

        // Wraps the refresh layout in LoadSir so the category observer can switch it to its
        // success state.
        loadService = LoadSir.getDefault().register(smartRefreshLayout);
    }

    private void initData() {
        viewModel = getAtyScopeVM(PoliticsDepartViewModel.class);

        viewModel.mCommentData_cate.observe(this, new Observer<List<PoliticsDepartCateBean>>() {
            @Override
            public void onChanged(List<PoliticsDepartCateBean> list) {

                // Runs before the size check, so the success state is shown even when the
                // categories come back null or empty.
                loadService.showSuccess();

                if (list != null && list.size() > 0) {
                    list_cate.clear();
                    list_cate.addAll(list);
                    classAdapter.setNewInstance(list_cate);

                    // Only the first category is loaded on its own; its id is turned into a
                    // string, so an id of 5 is sent as "5".
                    SetRecyclerShow(list_cate.get(0).getId() + "");//第一个分类的ID
                }
            }
        });

        //init recyclerview
        viewModel.mCommentData.observe(this, new Observer<List<PoliticsDeaprtNewBean>>() {
            @Override
            public void onChanged(List<PoliticsDeaprtNewBean> list) {

                // Each result replaces the shown departments, so a category without any clears
                // the list.
                if (list != null) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.setNewInstance(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        //第一次请求页面初始化
        SetClassShow();
    }

    private void SetClassShow() {
        viewModel.requestPoliticsDepartCate();
    }

    //根据cateid初始化列表
    private void SetRecyclerShow(String cate_id) {
        viewModel.requestPoliticsdeparts(cate_id);
    }

    private void onSearchKeywordSearched(String keyword) {
        list_class.setVisibility(View.GONE);
    }

    @Override
    public void AdapterOnitemClick(PoliticsDeaprtNewBean bean) {

        // In result mode the department goes back to the caller under "BEAN", with "TYPE" set to
        // "govAsk", and this screen closes.
        if (IwillCome == true) {

            Intent intent = new Intent();
            intent.putExtra("TYPE", "govAsk");
            intent.putExtra("BEAN", bean);
            setResult(RESULT_OK, intent);
            finish();

        } else {//普通跳转
            // Form mode needs a logged-in user; without one the login screen opens and this screen
            // stays, so a later tap after login can go on.
            if (!TextUtils.isEmpty(type) && "govask_form".equals(type)) {
                if (userEntity != null) {
                    ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                            .withString("TYPE", "govAsk")
                            .withString("MOLD", mold)
                            .withParcelable("BEAN", bean)
                            .navigation();
                    // Closed after opening the form, so going back skips the picker.
                    finish();
                } else {
                    AtyIntent.to("login");
                }
            } else if (bean.getOpenGovStatus() == 1) {
                AtyIntent.to("ospsdetail", bean.getId() + "");
            } else {
                ToastUtils.showShort("暂未开通!");
            }
        }
    }

    @Override
    public void textClick(int i) {
        // The index comes from the category adapter and is read from list_cate, which holds the
        // latest category result.
        SetRecyclerShow(list_cate.get(i).getId() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a user who returns from the login screen is seen on the
        // next tap.
        userEntity = BaseApp.getInstance().getUserEntity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the floating window whenever this screen leaves the foreground.
        FloatWindowView.newInstance(this).close();
    }
}
