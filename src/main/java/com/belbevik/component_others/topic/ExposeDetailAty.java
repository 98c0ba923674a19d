/*
 * Shows the detail page for one item whose id is held in exposeId. Each onResume asks the
 * activity-scoped TopicViewModel for that detail. The detailData observer stores the result in
 * mBean, loads its HTML into the web view and fills the bottom like/favourite bar. The share
 * button reads mBean, so it does nothing until the first non-null result arrives. Route messages
 * observed on routeBeanChangeData can open a theme-detail screen, and onDestroy releases the
 * bottom bar.
 */
package com.belbevik.component_others.topic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.InputTextFragment;

@Route(path = "/otherstopic/ExposeDetailAty")
public class ExposeDetailAty extends BaseLoadingWebAty {

    /**
     * The id sent to requestExposeDetail on every resume. Nothing in this class assigns it, so its
     * value comes from outside this class.
     */
    String exposeId;

    private TopicViewModel viewModel;

    private ImageView image_left, image_right;
    private TextView text_title;
    private LoadingX5WebView webView;
    private CommonDiscusBottomView commonDiscusBottomView;

    /**
     * Latest non-null detail from the view model. It stays null until the first delivery, which is
     * why the share click checks it.
     */
    private TopicDetailBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expose_detail_aty);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        // Runs before initView and initData, so any injected fields are set before the views and
        // observers use them.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        // Must be assigned before initData registers its observer and before onResume calls
        // requestExposeDetail.
        viewModel = getAtyScopeVM(TopicViewModel.class);
        image_left = findViewById(R.id.img_left);
        text_title = findViewById(R.id.tv_title);
        text_title.setText("动态详情");
        image_right = findViewById(R.id.img_right);
        webView = findViewById(R.id.expose_detail_webview);
        commonDiscusBottomView = findViewById(R.id.expose_detail_bottom);

        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        image_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clicks before the detail has loaded are ignored rather than opening an empty
                // dialog.
                if (mBean != null) {
                    ShareDialog shareDialog = new ShareDialog();
                    shareDialog.show(getSupportFragmentManager(), "share");
                    ShareParam shareParam = new ShareParam();
                    TopicDetailBean.ShareBean share = mBean.getShare();
                    shareParam.setTitle(share.getTitle());
                    shareParam.setImage(share.getImage());
                    shareParam.setUrl(share.getUrl());
                    shareParam.setArticleId(mBean.getId());
                    // The same "newsclue" type is used for the report parameters and for the
                    // bottom bar, so shares and reports from this screen share one category.
                    shareParam.setType("newsclue");
                    shareDialog.setShareParam(shareParam);
                    shareDialog.setReportParam(mBean.getTitle(), "newsclue", mBean.getId());
                    shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                        @Override
                        public void onItemClick(ShareEntity entity) {
                            // The report item swaps the share dialog for a
                            // text input titled for reporting.
                            if (entity.getId() == ShareItemType.REPORT) {//举报
                                InputTextFragment fragment = new InputTextFragment();
                                fragment.show(getSupportFragmentManager(), "input");
                                fragment.setTitle("举报");
                                fragment.setContentHint("请说明举报原因");
                                shareDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen fetches fresh data.
        // Each response goes back through the detailData observer, which rebuilds the bottom bar
        // and reloads the HTML.
        viewModel.requestExposeDetail(exposeId);
    }

    private void initData() {
        viewModel.detailData.observe(this, new Observer<TopicDetailBean>() {
            @Override
            public void onChanged(TopicDetailBean bean) {
                // A null delivery changes nothing, so mBean and the page keep their previous
                // content.
                if (bean != null) {
                    mBean = bean;
                    TopicDetailBean.ShareBean share = bean.getShare();
                    ShareParam shareParam = new ShareParam();
                    shareParam.setArticleId(bean.getId());
                    shareParam.setType("newsclue");
                    shareParam.setTitle(share.getTitle());
                    shareParam.setImage(share.getImage());
                    shareParam.setUrl(share.getUrl());
                    // This parameter set also fills titleUrl and content, which the share-button
                    // version in initView leaves unset.
                    shareParam.setTitleUrl(share.getUrl());
                    shareParam.setContent(share.getDesc());
                    // The two empty strings fill constructor slots that this screen has no value
                    // for. Like count, liked state and favourite state come straight from the
                    // bean.
                    CommonDiscusBottomView.BottomViewBean bottom =
                            new CommonDiscusBottomView.BottomViewBean(
                                    bean.getId(),
                                    "",
                                    bean.getTitle(),
                                    "newsclue",
                                    "konck_detail",
                                    bean.getLikenum(), "",
                                    bean.getIsliked(),
                                    bean.getIsfavorites(),
                                    shareParam);
                    commonDiscusBottomView.showView(ExposeDetailAty.this, bottom);
                    // Uses ApiCore.BASE_URL as the base, so relative links and resources in the
                    // returned HTML resolve against the API host.
                    webView.loadDataWithBaseURLAddJs(ApiCore.BASE_URL, bean.getHtml(), "text/html", "utf-8", null);
                    // Hands the freshly loaded web view to the base class after every load.
                    setWebView(webView);
                }
            }
        });
        // routeBeanChangeData and gson are inherited from the base class. This observer turns
        // page-originated route requests into native navigation.
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean bean) {
                Log.e("qwh", "RouteBean222过来啦== " + gson.toJson(bean));
                String api = bean.getApi();
                // Only api "c2s_router" with route "expose_themedetail" triggers navigation. Any
                // other api or route falls through without effect.
                switch (api) {
                    case "c2s_router":
                        String route = bean.getData().getRoute();
                        switch (route) {
                            case "expose_themedetail":
                                // Forwards the id carried in the message's params, not this
                                // screen's exposeId.
                                AtyIntent.to("expose_themedetail", bean.getData().getParams().getId());
                                break;
                        }
                        break;
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the bottom bar is released last.
        commonDiscusBottomView.onDestory();
    }
}
