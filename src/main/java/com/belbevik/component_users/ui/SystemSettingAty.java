/*
 * Holds the settings actions: clearing the cache, font size, the push switch, checking the
 * version, the policy pages, sign out and account deletion. init fills the current values and
 * wires two observers. The sign-out observer runs the whole local sign-out once the server
 * replies. The version observer reports the result of checkVersion.
 */
package com.belbevik.component_users.ui;

import android.webkit.CookieManager;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.share.SeekbarDialog;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;

/**
 * Settings: cache, font size, push, version, the agreement pages, sign out and account deletion.
 */
public class SystemSettingAty extends BaseAty {
    TitleBar titleBar;
    TextView txtCache;
    TextView txtFontSize;
    Switch pushSwitch;
    TextView txtVersion;

    private UsersViewModel usersViewModel;
    private CommonBaseViewModel commonViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_system_setting;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("设置");
        txtCache.setText(FileUtils.getSize(getCacheDir()));
        txtVersion.setText("v" + AppUtils.getAppVersionName());
        // The push preference is stored in MMKV under "push_open" and counts as on until it is
        // first changed. Every toggle writes it back at once.
        pushSwitch.setChecked(mmkv.decodeBool("push_open", true));
        pushSwitch.setOnCheckedChangeListener((v, checked) -> mmkv.encode("push_open", checked));
        // The sign-out and delete-account entries are disabled when no user is signed in.
        boolean signedIn = BaseApp.getInstance().getUserEntity() != null;
        findViewById(R.id.txt_logout).setEnabled(signedIn);
        findViewById(R.id.txt_forever_logout).setEnabled(signedIn);

        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        AppUserViewModel appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        // signs out as UserInfoAty does
        usersViewModel.logoutLiveData.observe(this, s -> {
            // A null reply is ignored, so the local session is kept.
            if (s == null) return;
            ((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().removeAllCookie();
            // Cookies are cleared both from the HTTP client's cookie jar and from the WebView
            // cookie store, so neither path stays authenticated.
            CookieManager.getInstance().removeAllCookie();
            ToastUtils.showShort(s);
            ((LoginProvider) ARouter.getInstance().build("/login/provider").navigation()).deleteUser();
            // The app-wide user LiveData is cleared with postValue and BaseApp's user is cleared
            // directly, so screens that observe the user and code that reads BaseApp both see the
            // sign-out.
            appUserViewModel.userLiveData.postValue(null);
            BaseApp.getInstance().setUserEntity(null);
            // The cached Me tab menu config is dropped, so it is built again for the next user.
            mmkv.remove("my_menu_config");
            finish();
        });
        commonViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // A null version bean is reported as a failed check; any non-null bean is reported as
        // already up to date.
        commonViewModel.versionLiveData.observe(this, bean -> ToastUtils.showShort(bean == null ? "检查更新失败" : "已是最新版本"));
    }

    /**
     * Clears the internal cache, then measures the cache directory again, so the shown size
     * reflects what is left.
     */
    void txtCache() {
        CleanUtils.cleanInternalCache();
        txtCache.setText(FileUtils.getSize(getCacheDir()));
        ToastUtils.showShort("缓存已清除");
    }

    void txtFontSize() {
        new SeekbarDialog().show(getSupportFragmentManager(), "font");
    }

    void txtVersion() {
        commonViewModel.checkVersion();
    }

    void txtPrivate() {
        AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/privacy_policy");
    }

    void txtUserProtocol() {
        AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/agreement");
    }

    void txtAboutUs() {
        AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/agreement");
    }

    /**
     * The sign-out request is sent only after the user confirms in the dialog. Cancelling or
     * dismissing the dialog does nothing.
     */
    void txtLogout() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要退出吗?").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                usersViewModel.logout();
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDialogDismiss() {
            }
        }).show();
    }

    /**
     * Deleting the account opens the "/login/logout" route instead of calling the view model here.
     */
    void txtForeverLogout() {
        AtyIntent.toAty("/login/logout");
    }
}
