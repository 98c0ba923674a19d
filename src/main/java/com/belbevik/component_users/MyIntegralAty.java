/*
 * Shows the user's points page as HTML fetched through UsersViewModel and loaded into an embedded
 * web view, under the "/my/score" route. The observer is registered before the request is made,
 * and the back key walks the web view's history before leaving the screen.
 */
package com.belbevik.component_users;

import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.view.TitleBar;

@Route(path = "/my/score")
public class MyIntegralAty extends BaseLoadingWebAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.webView)
    LoadingX5WebView webView;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_integral;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("我的积分");

        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        usersViewModel.integralLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Loads the returned string as HTML against ApiUsers.BASE_FRIEND, so relative
                // links inside it resolve against that base. Each new value reloads the whole
                // page.
                webView.loadDataWithBaseURLAddJs(ApiUsers.BASE_FRIEND, s, "text/html", "utf-8", null);
                setWebView(webView);
                Log.e("qwh", "s"+s);

            }
        });

        // Issued after observe, so the observer is already in place for the result.
        usersViewModel.getMyIntegral();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only leaves the activity once the web view has no earlier page. Otherwise it steps
        // back one page and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
