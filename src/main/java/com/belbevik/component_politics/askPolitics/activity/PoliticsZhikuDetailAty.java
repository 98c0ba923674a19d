/*
 * Shows one circle item as a web page. After injecting themeId and circleId, it hides the title
 * and the right button and wires the back button. It then loads a page address built from those
 * ids into the web view.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_politics.R;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDiscusBottomView;

@Route(path = "/politics/PoliticsZhikDetailAty")
public class PoliticsZhikuDetailAty extends BaseLoadingWebAty {
    private ImageView image_left,image_right;
    private TextView text_title;
    private LoadingX5WebView x5WebView;
    String circleId;
    String themeId;
    private CommonDiscusBottomView bottomView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_zhiku_detail_aty);
        //设置状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.belbevik.core.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must come before initData, which reads themeId and circleId when building the address.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        image_left=findViewById(R.id.img_left);
        image_right=findViewById(R.id.img_right);
        image_right.setVisibility(View.GONE);
        text_title=findViewById(R.id.tv_title);
        text_title.setVisibility(View.GONE);
        image_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        x5WebView=findViewById(R.id.politics_zhiku_detail_x5webview);
    }
    private void initData() {
        //webview
        setWebView(x5WebView);
        // The ids go after a "#/" fragment, e.g. themeId "7" and circleId "92" give the base
        // address followed by "#/?themeId=7&circleId=92"; they are appended without URL encoding.
        x5WebView.getWebView().loadUrl(ApiConstance.API_QUANZI_URL+"#/?themeId="+themeId+"&circleId="+circleId);
    }
}
