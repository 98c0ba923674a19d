/*
 * Shows a paged, pull-to-refresh list of articles for one column, configured by a JSON string
 * passed as a route argument. initView reads that JSON for the request key, the title, the search
 * button and the paging switch. It then builds the list with its load-more footer and registers a
 * LoadSir state wrapper whose retry reloads page one. Every fetch goes through
 * ColumnModel.getArticleNoWidgetList, and one articleLiveData observer decides what to show from
 * the shared page counter. On page one it switches the full-screen error, empty or content state;
 * on later pages it sets the footer's fail, end or complete state.
 */
package com.belbevik.sd.component.column;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayerUT;
import com.belbevik.core.view.CustomAdapterLoadFooter;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/main/common_article")
public class CommonArticleFragment extends BaseFragment implements OnRefreshListener {

    private static final String TAG = "CommonArticleFragment";
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Raw JSON configuration injected from the "param" argument. The field param below holds only
     * the request key taken from it.
     */
    String params;
    boolean showBack ;

    private String param;
    private LoadService loadService;
    /**
     * Page number starting at 1, shared by the request calls and the observer. The observer uses
     * it to tell a first page from an appended one.
     */
    private int page = 1;
    private ColumnModel columnModel;
    private CommonNewsAdapter commonNewsAdapter;
    /**
     * Stays true when the JSON omits "allowLoadMore" or when no JSON object was parsed.
     */
    private boolean allowLoadMore = true;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_article;
    }

    @Override
    protected void initView() {
        // Injection has to happen first, because params and showBack are read right below.
        ARouter.getInstance().inject(this);
        if (!showBack) titleBar.setLeftGone();
        JsonObject jsonObject = GsonUtils.fromJson(params, JsonObject.class);
        // When parsing gives no object, this whole block is skipped: param stays null, no title is
        // set and paging stays allowed.
        if (jsonObject != null) {
            if (jsonObject.has("allowLoadMore")) {
                allowLoadMore = jsonObject.get("allowLoadMore").getAsBoolean();
            }
            // "param" is read without a presence check, so the configuration must contain it. The
            // same holds for "title" whenever open_name is missing or empty.
            param = jsonObject.get("param").getAsString();
            String openName = null;
            JsonElement element = jsonObject.get("open_name");
            // open_name may be absent or a JSON null. Either way openName stays null and the title
            // falls back to "title".
            if(element != null && !element.isJsonNull()) {
                openName = jsonObject.get("open_name").getAsString();
            }
            if (!TextUtils.isEmpty(openName)) {
                titleBar.setMiddleTitle(openName);
            } else {
                titleBar.setMiddleTitle(jsonObject.get("title").getAsString());
            }
            JsonElement searchElement = jsonObject.get("can_search");
            // The search icon is added only when can_search is exactly 1. For example, 0 or a
            // missing key leaves the right side empty.
            if(searchElement != null && searchElement.getAsInt() == 1) {
                titleBar.setRightIcon(R.drawable.server_search_bt);
                titleBar.setRightClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        ARouter.getInstance().build("/search/SearchAty")
                                .withString("hotword","搜索")
                                .navigation();
                    }
                });
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonNewsAdapter = new CommonNewsAdapter();
        if (allowLoadMore) {
            commonNewsAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // page is incremented before the request; a failed page is stepped back so the next
                // load-more asks for the same number again.
                columnModel.getArticleNoWidgetList(param, ++page);
            });
        }
        // Load-more starts disabled and is enabled once a page succeeds.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setAdapter(commonNewsAdapter);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        commonNewsAdapter.getLoadMoreModule().setLoadMoreView(new CustomAdapterLoadFooter());
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout's own load-more stays off; paging is driven only by the adapter's
        // load-more module.
        refreshLayout.setEnableLoadMore(false);
        PlayerUT.smoothScrollForRecycle(recyclerView,this);
        // Tapping the error or empty view calls loadInitData, which starts again from page one.
        loadService = LoadSir.getDefault().register(refreshLayout, view -> loadInitData());
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so each column screen gets its own model and its results never
        // reach another screen's observer.
        columnModel = getFragmentScopeVM(ColumnModel.class);
        columnModel.articleLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> commonNewsBeans) {
                // The page value read here is the one current when the reply arrives. For example,
                // after a refresh sets page to 1, the reply replaces the list instead of being
                // appended.
                if (page == 1) {
                    if (commonNewsBeans == null) {
                        loadService.showCallback(ErrorCallback.class);
                    } else if (commonNewsBeans.isEmpty()) {
                        loadService.showCallback(EmptyCallback.class);
                    } else {
                        loadService.showSuccess();
                        // setNewInstance replaces all items, so pages appended earlier are dropped
                        // on a first-page reply.
                        commonNewsAdapter.setNewInstance(commonNewsBeans);
                        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(allowLoadMore);
                    }
                } else {
                    // For later pages the content view stays visible whatever the outcome; only
                    // the footer shows the result.
                    loadService.showSuccess();
                    if (commonNewsBeans == null) {
                        // Worked example: a load-more from page 2 asks for page 3; on failure page
                        // drops back to 2, so the retry asks for 3 again.
                        page--;
                        commonNewsAdapter.getLoadMoreModule().loadMoreFail();
                    } else if (commonNewsBeans.isEmpty()) {
                        // An empty later page means there is nothing more, so the footer switches
                        // to its end state.
                        commonNewsAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        commonNewsAdapter.addData(commonNewsBeans);
                        commonNewsAdapter.getLoadMoreModule().loadMoreComplete();
                        // Kept enabled after an appended page, and only when the config allows
                        // paging.
                        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(allowLoadMore);
                        commonNewsAdapter.getLoadMoreModule().setAutoLoadMore(allowLoadMore);
                    }
                }
            }

        });
    }

    @Override
    protected void loadInitData() {
        // Reset before the request so the observer treats the reply as a first page.
        page = 1;
        columnModel.getArticleNoWidgetList(param,1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Paging is switched off while page is reset to 1, so a footer request cannot interleave.
        // It is switched back on when a non-empty first page arrives.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        columnModel.getArticleNoWidgetList(param,1);
        // The pull indicator is finished as soon as the request is sent, not when the reply
        // arrives; the observer shows the result.
        refreshLayout.finishRefresh();
    }
}
