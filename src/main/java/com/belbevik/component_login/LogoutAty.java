/*
 * Deletes the signed-in account on confirm. A tap sends LoginRepository.deleteAccount. On success
 * the screen clears the cookies, the stored user, the user on the view model and on BaseApp, and
 * the saved menu config, then posts finishLiveData and closes. On error the message is shown as a
 * toast and the screen stays open.
 */
package com.belbevik.component_login;

import android.webkit.CookieManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;

/**
 * Account deletion: says what deletion means; on confirm the server deletes the account and the
 * app signs out as the profile screen's sign-out does.
 */
@Route(path = "/login/logout")
public class LogoutAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_logout;
    }

    @Override
    protected void init() {
        super.init();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("注销账号");
        AppUserViewModel appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        // Each tap starts its own request, and the callback runs once per answer.
        findViewById(R.id.bt_ensure).setOnClickListener(v -> new LoginRepository().deleteAccount(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                ((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().removeAllCookie();
                // HTTP client cookies live in BaseApi's cookie jar and WebView cookies in
                // CookieManager, so both stores are cleared.
                CookieManager.getInstance().removeAllCookie();
                ToastUtils.showShort(response.getData());
                new LoginProviderImpl().deleteUser();
                // Posting null tells userLiveData observers the user is gone; BaseApp is cleared
                // too, so direct reads agree.
                appUserViewModel.userLiveData.postValue(null);
                BaseApp.getInstance().setUserEntity(null);
                mmkv.remove("my_menu_config");
                appUserViewModel.finishLiveData.postValue(null);
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        }));
    }
}
