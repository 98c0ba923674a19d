/*
 * Shows one topic category: a header with its image, name, post count, description and colours,
 * followed by a paged list of that category's posts, with pull-to-refresh, load-more and a button
 * to publish into the category. onCreate injects themeId from the route, builds the views, then
 * initData observes TopicViewModel and fires the first page request. The category header and the
 * post page both come from the same requestExposeList response, so every refresh or load-more also
 * redraws the header. The page field is shared by the refresh listener and the list observer,
 * which reads it to decide whether to replace or append.
 */
package com.belbevik.component_others.topic;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 话题详情列表
 */
@Route(path = "/topic/TopicThemeDetailAty")
public class TopicThemeDetailAty extends BaseAty {

    /**
     * Filled by ARouter.inject in onCreate from the "param" extra; it is the category id sent with
     * every list request.
     */
    @Autowired(name = "param")
    String themeId;

    private ImageView image_left;

    private ImageView image_right;
    private TextView head_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadService loadService;
    /**
     * Re-read in onResume, so a login made on another screen counts on return; null sends the
     * publish button to the login screen.
     */
    private UserEntity userEntity;

    private CommonEmptyView commonEmptyView;
    private ImageView image_release;
    private TopicListAdapter commonNewsAdapter;
    View view_head;

    private ImageView image_header;
    private TextView text_title;
    private TextView text_sort;
    private TextView text_content;

    private TopicViewModel topicViewModel;
    /**
     * Last category info received; it is serialized to JSON for the publish screen and stays null
     * until the first response arrives.
     */
    private TopicThemeBean themeBean;
    /**
     * 1-based number of the most recently requested page; the list observer treats 1 as replace
     * and anything higher as append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_theme_detail_aty);
        // Must run before initData, because the first request there reads themeId.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        userEntity = BaseApp.getInstance().getUserEntity();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        // The title for the header is read from the cached base configuration JSON, under
        // "newsclue" then "title".
        String baseConfig = mmkv.decodeString("base_config_info");

        JsonObject baseConfigJson = null;
        String newstitle = "";
        // Any failure while parsing or reading "newsclue" jumps to the catch, skipping both the
        // "话题" fallback and the mmkv save, so the header then reads only "详情".
        try {
            baseConfigJson = GsonUtils.fromJson(baseConfig, JsonObject.class);
            JsonObject newsclueJson =baseConfigJson.get("newsclue").getAsJsonObject();
            if (newsclueJson!=null) {
                if (newsclueJson.has("title")) {
                    newstitle = newsclueJson.get("title").getAsString();
                }
            }
            if (TextUtils.isEmpty(newstitle)) {
                newstitle = "话题";
            }
            // Caches the resolved title in mmkv under "newsclub_title".
            mmkv.encode("newsclub_title",newstitle);
        } catch (Exception e) {
            Log.e("111",e.getMessage());
        }


        image_left = findViewById(R.id.img_left);
        head_title = findViewById(R.id.tv_title);
        image_right = findViewById(R.id.img_right);
        image_right.setVisibility(View.GONE);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        head_title.setText(newstitle + "详情");

        refreshLayout = findViewById(R.id.theme_detail_refreshLayout);
        // LoadSir wraps the refresh layout so loading and error pages can replace it; the list
        // observer calls showSuccess on every emission.
        loadService = LoadSir.getDefault().register(refreshLayout);
        recyclerView = findViewById(R.id.theme_detail_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonNewsAdapter = new TopicListAdapter(R.layout.core_layout_widget_break_news, true);

        // Inflated without a parent, so the header's root layout params come into effect only once
        // the adapter adds it.
        view_head = LayoutInflater.from(this).inflate(R.layout.theme_detail_head, null, false);
        image_header =view_head.findViewById(R.id.theme_detail_header);
        text_title = view_head.findViewById(R.id.theme_detail_title);
        text_sort = view_head.findViewById(R.id.theme_detail_dongtai);
        text_content = view_head.findViewById(R.id.theme_detail_comment);

        // The header is attached before the adapter is set, so it occupies the first row ahead of
        // any posts.
        commonNewsAdapter.addHeaderView(view_head);
        recyclerView.setAdapter(commonNewsAdapter);
        commonEmptyView = findViewById(R.id.theme_detail_commonemptyview);

        image_release = findViewById(R.id.theme_detail_release);

        image_release.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // userEntity is refreshed in onResume, so a missing login at the time of the tap
                // routes to "login" instead of the publish screen.
                if (userEntity != null) {
                    AtyIntent.to("add_new_konck", GsonUtils.toJson(themeBean));
                } else {
                    AtyIntent.to("login");
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the response arrives. For example, after two
                // load-mores, page is 3 and the observer appends that page.
                page = page + 1;
                topicViewModel.requestExposeList(themeId, page);
                // The loading indicator is closed right away rather than when data comes back; the
                // observer later fills in the rows.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the whole list with setNewInstance.
                page = 1;
                topicViewModel.requestExposeList(themeId, page);
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initData() {
        topicViewModel = getAtyScopeVM(TopicViewModel.class);
        topicViewModel.liveData.observe(this, new Observer<List<TopicListBean>>() {
            @Override
            public void onChanged(List<TopicListBean> topicListBeans) {
                // Every emission, including the null posted on a failed request, first clears the
                // loading state and hides the empty view.
                loadService.showSuccess();
                commonEmptyView.setVisibility(View.GONE);
                // A null or empty result on page 1 shows the empty notice. On a later page it
                // leaves the existing rows untouched: an empty page 3 changes nothing.
                if (topicListBeans != null && topicListBeans.size() > 0) {
                    if (page == 1) {
                        commonNewsAdapter.setNewInstance(topicListBeans);
                    } else {
                        commonNewsAdapter.addData(topicListBeans);
                    }
                } else {
                    if (page == 1) {
                        commonEmptyView.setEmptyNotice("暂无相关内容");
                        commonEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        topicViewModel.themedetailData.observe(this, new Observer<TopicThemeBean>() {
            @SuppressLint("ResourceType")
            @Override
            public void onChanged(TopicThemeBean topicThemeBean) {
                // A null category is ignored, leaving the header as it was.
                if (topicThemeBean!=null) {
                    try {
                        themeBean = topicThemeBean;
                        // The cover is centre-cropped first, then given rounded corners through
                        // GlideRoundTransform(5).
                        Glide.with(TopicThemeDetailAty.this).load(topicThemeBean.getThumb()).transform(
                                new CenterCrop(),
                                new GlideRoundTransform(5)
                        ).into(image_header);
                        text_title.setText("#" + topicThemeBean.getCatename() + "#");
                        // The post count is shown before "动态", so a count of 12 displays as
                        // "12动态".
                        text_sort.setText(topicThemeBean.getNum() + "动态");
                        text_content.setText(topicThemeBean.getDescription());

                        if (!TextUtils.isEmpty(themeBean.getBackground())) {
                            // The background is loaded into a SimpleTarget so the drawable can be
                            // set on the whole header view, not on an ImageView.
                            Glide.with(TopicThemeDetailAty.this).load(
                                    themeBean.getBackground()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource,
                                                            @Nullable Transition<? super Drawable> transition) {
                                    view_head.setBackground(resource);
                                }
                            });
                        }

                        // Color.parseColor throws IllegalArgumentException on an unreadable colour
                        // string; the catch below then logs it and skips the remaining colour
                        // steps.
                        if (!TextUtils.isEmpty(themeBean.getConfig().getCatename_color())) {
                            text_title.setTextColor(Color.parseColor(themeBean.getConfig().getCatename_color()));
                        }

                        if (!TextUtils.isEmpty(themeBean.getConfig().getDesc_color())) {
                            text_sort.setTextColor(Color.parseColor(themeBean.getConfig().getDesc_color()));
                            text_content.setTextColor(Color.parseColor(themeBean.getConfig().getDesc_color()));
                        }
                    } catch (Exception e) {
                        Log.e("111",e.getMessage());
                    }
                }
            }
        });
        // First load uses page 1; later pages come only from the refresh listener.
        topicViewModel.requestExposeList(themeId,page);
    }
}
