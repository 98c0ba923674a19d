/*
 * Shows a paged list of ask-government posts for one tab, with an optional search header and a
 * release button. initView reads the route arguments through ARouter, derives tabType and
 * tabParam, and wires up the list, the header and the refresh callbacks. initViewModel observes
 * PoliticsNetViewModel and makes the first request. The page field is shared: refresh resets it to
 * 1, load-more increments it, and the observer uses it to choose between replacing and appending
 * rows. onResume and onPause show and close a floating window for this tab.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_politics.R;
import com.belbevik.component_politics.R2;
import com.belbevik.component_politics.askPolitics.net.PoliticsNetViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.belbevik.core.view.FloatWindowView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/*
 *网络问政
 */
@Route(path ="/politics/frag/PoliticsNetFragment")
public class PoliticsNetFragment extends BaseFragment {

    @BindView(R2.id.politics_commonemptyview)CommonEmptyView commonEmptyView;
    @BindView(R2.id.politics_net_recyclerview)RecyclerView recyclerView;
    @BindView(R2.id.politics_net_refreshlayout)SmartRefreshLayout refreshLayout;
    @BindView(R2.id.politics_net_release)
    ImageView image_release;

    private PoliticsNetViewModel viewModel;
    private CommonNewsAdapter commonNewsAdapter;
    private LoadService loadService;
    /**
     * Current page, starting at 1. GetNetMessage sends it, and the observer treats page 1 as a
     * fresh list.
     */
    private int page=1;
    private UserEntity userEntity;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/JID")
    String JournaID = "";//部门JID
    @Autowired(name = "/politics/frag/PoliticsNetFragment/BEAN")
    PoliticsDeaprtNewBean departBean;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/TAB")
    PoliticsSettingBean.TabBean mTabBean;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/HEAD")
    boolean headShow=false;
    @Autowired(name = "/politics/frag/PoliticsNetFragment/SEARCH")
    String search="";

    @Autowired(name = "/politics/frag/PoliticsNetFragment/CATEID")
    String cateid="";
    /**
     * Overwritten by the tab bean's type when one is injected. It decides both whether the search
     * header appears and whether the release button shows.
     */
    private String tabType = "GovAskNew";//初始化
    private String tabParam = "";//初始化
    @Autowired(name = "/politics/frag/PoliticsNetFragment/POSITION")
    int tabPosition;
    @Override
    protected int getContentViewId() {
        return R.layout.politics_netfragment_layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so that the release button's login check sees the latest user.
        userEntity = BaseApp.getInstance().getUserEntity();
        // The floating window is shown only when this fragment sits in a parent fragment that is
        // currently visible. It is keyed by "govask" and the tab position as text, so position 2
        // gives "2".
        if (getParentFragment() != null && !getParentFragment().isHidden()) {
            FloatWindowView.newInstance(getActivity()).showCus("govask",tabPosition+"");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        FloatWindowView.newInstance(getActivity()).close();
    }
    @Override
    protected void initView() {
        loadService = LoadSir.getDefault().register(refreshLayout);
        // inject must run before mTabBean is read below; otherwise tabType keeps its "GovAskNew"
        // default.
        ARouter.getInstance().inject(this);
        if(mTabBean != null){
            tabType = mTabBean.getType();
            tabParam = mTabBean.getParam();
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
       recyclerView.setLayoutManager(manager);
        commonNewsAdapter  = new CommonNewsAdapter();
        // Both govAsk and GovAskNew tabs get a search header, and tapping it opens the search
        // screen for the injected JournaID.
        if ("govAsk".equals(tabType)|| "GovAskNew".equals(tabType)) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.politics_search_view, null);
            TextView searchText = inflate.findViewById(R.id.politics_search_text);
            inflate.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ARouter.getInstance().build("/politics/PoliticsSearchAty")
                            .withString("JourId",JournaID).navigation();
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 25 on the left and right, 16 on top, and none below.
            lp.setMargins(25,16,25,0);
            inflate.setLayoutParams(lp);
            commonNewsAdapter.addHeaderView(inflate);//添加头部
        }
        recyclerView.setAdapter(commonNewsAdapter);
        // The release button shows only on a govAsk tab with headShow false; every other case
        // hides it.
        if("govAsk".equals(tabType)){
            if(headShow ){
                image_release.setVisibility(View.GONE);
            }else{
                image_release.setVisibility(View.VISIBLE);
            }
        }else {
            image_release.setVisibility(View.GONE);
        }
        image_release.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Users who are not logged in are sent to the login screen instead of the release
                // page.
                if(userEntity != null){
                    ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                            .withString("TYPE","govAsk").navigation();
                }else{
                    AtyIntent.to("login");
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               page ++;
                GetNetMessage();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
               GetNetMessage();
                // Refresh ends its spinner at once, while load-more is ended by the observer when
                // the data arrives.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = getFragmentScopeVM(PoliticsNetViewModel.class);
        // Every emission first clears the load-state and empty views, then ends any pending
        // load-more.
        viewModel.mCommentData.observe(this, politicsNetBeanList->{
           loadService.showSuccess();
            commonEmptyView.setVisibility(View.GONE);
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            // Non-empty results replace the rows on page 1 and are appended on later pages. An
            // empty result shows the empty notice only on page 1, so an empty later page leaves
            // the list as it was.
            if(politicsNetBeanList != null&& politicsNetBeanList.size()>0) {
                    if (page == 1) {
                        commonNewsAdapter.setNewInstance(politicsNetBeanList);
                    } else {
                        commonNewsAdapter.addData(politicsNetBeanList);
                    }
                }else{
                if(page == 1 ){
                    commonEmptyView.setEmptyNotice("暂无相关内容");
                    commonEmptyView.setVisibility(View.VISIBLE);
                }
                }
        });
        // First fetch, made with page still at 1, after the observer is attached.
        GetNetMessage();
    }
    private void GetNetMessage(){
        // A search value of "department" asks for that department's posts by sending JournaID with
        // the flag "2"; anything else sends an empty id and "1". For example, page 3 on a govAsk
        // tab with search "department" sends (3, "govAsk", "", JournaID, "2", cateid).
        if(!TextUtils.isEmpty(search)&&"department".equals(search)){
            viewModel.request_politicsnets(page,tabType,"",JournaID,"2",cateid);
        }else{
            viewModel.request_politicsnets(page,tabType,"","","1",cateid);
        }
    }
}
