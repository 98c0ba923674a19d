/*
 * Shows a live stream's description as HTML in a WebView, or an empty-state image and text when
 * there is no description. The content arrives as the "live_son" argument and is injected in
 * onCreate, so it is set before initView decides which views to show.
 */
package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;

@Route(path = "/live/fragment/des")
public class LiveDetailDesFragment extends BaseFragment{

    @BindView(R2.id.live_detail_content_empty_des)
    TextView mEmptyDes;
    @BindView(R2.id.live_detail_content_empty)
    ImageView mImgEmpty;
    @BindView(R2.id.live_detail_content)
    WebView mWebView;

    @Autowired(name = "live_son")
    String mLiveContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mLiveContent from the arguments; this must happen before initView reads the field.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_detail_des;
    }

    @Override
    protected void initView() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing argument shows the
        // empty state.
        if (TextUtils.isEmpty(mLiveContent)) {
            mImgEmpty.setVisibility(View.VISIBLE);
            mEmptyDes.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.VISIBLE);
            mImgEmpty.setVisibility(View.GONE);
            mEmptyDes.setVisibility(View.GONE);
            mWebView.setVerticalScrollBarEnabled(false);
            // Zoom is turned off and the default font size is fixed at 14 for the description
            // text.
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setDefaultFontSize(14);
            // The HTML is loaded as plain, unencoded text with a null base URL.
            mWebView.loadDataWithBaseURL(null, mLiveContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initViewModel() {

    }
}
