/*
 * Screen routed at "/otherstopic/TopicListAty" that lists topic themes. init injects the "param"
 * extra into TYPE and styles the status bar. It then reads a title from the cached base config
 * JSON, wires the adapter, and observes the view model's theme list before asking it to load. A
 * tapped item is either handed back as the activity result when TYPE is "IWILL" or opens theme
 * detail. Refresh and load-more only change the page counter and close their indicators.
 */
package com.belbevik.component_others.topic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.R;
import com.belbevik.component_others.R2;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@Route(path = "/otherstopic/TopicListAty")
public class TopicListAty extends BaseAty  implements OnRefreshLoadMoreListener {


    @Autowired(name = "param")
    String TYPE;
    @BindView(R2.id.img_left)
    ImageView image_left;
    @BindView(R2.id.img_right)
    ImageView image_right;
    @BindView(R2.id.tv_title)
    TextView text_title;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private int page = 1;

    private TopicAdapter topicAdapter;

    private TopicViewModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_topic_list;
    }


    @Override
    protected void init() {
        super.init();
        // Injection fills TYPE from the "param" extra; the item click handler below depends on it.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The title comes from base_config_info → newsclue → title, with "话题" when it is empty,
        // and is saved under newsclub_title. Any exception, such as missing config or no newsclue
        // key, leaves the title as "" and saves nothing.
        String baseconfig = mmkv.decodeString("base_config_info");
        String title = "";
        try {
            JsonObject jsonObject = GsonUtils.fromJson(baseconfig, JsonObject.class);
            JsonObject jsontitle = jsonObject.get("newsclue").getAsJsonObject();
            if (jsontitle != null && jsontitle.has("title")) {
                title = jsontitle.get("title").getAsString();
            }


            if (TextUtils.isEmpty(title)) {
                title = "话题";
            }
            mmkv.encode("newsclub_title", title);
        } catch (Exception e) {
            Log.e("111", e.getMessage());
        }
        viewModel = getAtyScopeVM(TopicViewModel.class);
        image_right.setVisibility(View.GONE);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // The header reads the resolved title followed by "列表", or only "列表" when the config could
        // not be read.
        text_title.setText(title+"列表");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        topicAdapter =new TopicAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topicAdapter);

        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // "IWILL" means this screen was opened to pick a theme: the chosen item goes back
                // under "BEAN" and the screen closes.
                if ("IWILL".equals(TYPE)) {
                    Intent intent = new Intent();
                    // The item must implement Parcelable for the result extra.
                    intent.putExtra("BEAN", topicAdapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    AtyIntent.to("expose_themedetail",topicAdapter.getItem(position).getId());
                }
            }
        });

        //请求数据
        viewModel.mCommentData.observe(this,beans ->{
            // Entries whose opentype is "konck_cate_select" are removed in place, looping
            // backwards so that each removal does not shift indices still to be checked. A null or
            // empty list shows CommonEmptyView instead.
            if (beans != null && beans.size()>0 ){
                for (int i = beans.size() - 1; i >= 0; i--){
                    if ("konck_cate_select".equals(beans.get(i).getOpentype())){
                        beans.remove(i);
                    }
                }
                topicAdapter.setNewInstance(beans);

            }else {
                //设置空视图
                topicAdapter.setEmptyView(new CommonEmptyView(this));

            }
        });
        // Starts the load; the list is filled only through the observer above.
        viewModel.requestExposeThemes(false);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only advances the counter and closes the indicator; no further data is requested here.
        page++;
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the counter to 1 and closes the indicator without reloading.
        page = 1;
        refreshLayout.finishRefresh();
    }
}
