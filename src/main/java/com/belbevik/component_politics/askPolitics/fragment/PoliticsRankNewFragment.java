/*
 * Shows a ranking page in an X5WebView instead of a native list. The "argument" string from
 * newInstance, read back in onCreate, selects which address is loaded.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.belbevik.component_politics.R;
import com.belbevik.component_politics.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.js.X5WebView;

/**
 * 问政排行
 */
public class PoliticsRankNewFragment extends BaseFragment {
    private static final String ARGUMENT = "argument";
    @BindView(R2.id.fragment_politics_rank_webview)
    X5WebView webView;

    private String mArgument;

    @Override
    protected int getContentViewId() {
        return R.layout.ranknew_fragment_layout;
    }

    @Override
    protected void initView() {

        // mArgument must be non-null here, so the fragment has to be built through newInstance.
        // "reply" takes the first branch and anything else takes the second.
        if (mArgument.equals("reply")) {
           webView.loadUrl("");
        } else {
            webView.loadUrl("");

        }
    }

    /**
     * Nothing is observed or requested here; all content comes from the web view.
     */
    @Override
    protected void initViewModel() {

    }

    public static PoliticsRankNewFragment newInstance(String argument) {
        PoliticsRankNewFragment fragment = new PoliticsRankNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (null != argument) {
            mArgument = argument.getString(ARGUMENT);
        }
    }


}
