/*
 * Shows a search box above a web page and hands searches to that page through JsSendKeyWord
 * instead of fetching results here. The page URL gets the organization id filled in. A keyword
 * passed in by the router starts a search at once. A TextWatcher keeps the keyword field and the
 * clear button in step with the text. The keyboard action and the search button both end in
 * startSearchKeyWord, and the clear button resets the keyword.
 */
package com.belbevik.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_search.R;
import com.belbevik.component_search.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.NoDoubleClickListener;

@Route(path = "/search/SearchResultAty")
public class SearchResultAty extends BaseLoadingWebAty {

    @BindView(R2.id.search_et)
    EditText searchEt;
    @BindView(R2.id.serach_close)
    ImageView searchClose;
    @BindView(R2.id.serach_tv)
    TextView searchTv;
    @BindView(R2.id.web_view)
    LoadingX5WebView webView;

    /**
     * Filled by ARouter from the "param" extra inside initView; a non-empty value triggers an
     * immediate search.
     */
    @Autowired(name = "param")
    String hotword;

    boolean search = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_result);
        initView();
    }

    /**
     * ButterKnife binding comes first so the view fields are set. Injection runs before the
     * hotword check so that check sees the routed value.
     */
    private void initView() {
        bind = ButterKnife.bind(this);
        initStatusBar();
        ARouter.getInstance().inject(this);
        setWebView(webView);
        // The "__ORG_ID__" placeholder in the search URL is replaced with BaseApp.orgid before
        // loading.
        webView.getWebView().loadUrl(ApiConstance.API_SEARCH_URL.replace("__ORG_ID__", BaseApp.orgid));
        if (!TextUtils.isEmpty(hotword)) {
            searchClose.setVisibility(View.VISIBLE);
            // keyword is set by hand because the TextWatcher that copies the text into it is only
            // added below, so this setText does not update it.
            keyword = hotword;
            searchEt.setText(hotword);
            startSearchKeyWord();
        }
        /*
         * 为搜索框添加 TextWatcher
         * 输入框开始输入时关闭按钮就显示出来
         * 没有输入时关闭按钮消失
         */
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    searchClose.setVisibility(View.VISIBLE);
                } else {
                    searchClose.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = searchEt.getText().toString();
                searchClose.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
            }
        });







        /*
         * 4、设置点击虚拟键盘上的搜索按钮后执行的操作
         */
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search or unspecified action, so it gets no further
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchResultAty.this);
                    startSearchKeyWord();
                    return true;
                }
                return false;
            }
        });
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search = true;
                if (!TextUtils.isEmpty(searchEt.getText().toString()) && search) {

                    searchEt.setSelection(searchEt.getText().toString().length());
                }
            }
        });

        /*
         * 5、设置搜索按钮监听
         */
        searchTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.hideSoftInput(SearchResultAty.this);
                // With an empty box but a hint, the hint becomes the query. For hint "news",
                // setText("news") fires the watcher, so keyword becomes "news" before the search
                // runs.
                if (TextUtils.isEmpty(searchEt.getText().toString()) && !TextUtils.isEmpty(searchEt.getHint().toString())) {
                    search = false;
                    searchEt.setText(searchEt.getHint().toString());
                    searchEt.setSelection(searchEt.getText().toString().length());
                }
                startSearchKeyWord();

            }
        });


        /*
         * 6、设置关闭按钮监听 清空输入框
         */
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit reset empties keyword even apart from the watcher's update.
                searchEt.setText("");
                keyword="";
            }
        });

    }



    /**
     * An empty keyword only shows a toast. Otherwise the keyword goes to the page through
     * JsSendKeyWord, but only while the inherited ready flag is true. index drops by one after
     * each send, so if it starts at 5, two searches pass 5 and then 4.
     */
    private void startSearchKeyWord() {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("关键词不能为空");
            return;
        } else {
            KeyboardUtils.hideSoftInput(SearchResultAty.this);
            if (ready) {
                JsSendKeyWord(index, keyword);//keyword:搜索关键词
                index--;
            }
        }


    }

    @OnClick(R2.id.search_back)
    public void goBack(){
        finish();
    }

}
