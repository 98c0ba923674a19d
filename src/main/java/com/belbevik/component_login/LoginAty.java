/*
 * Signs a user in by phone and SMS code. The get-code button checks the number and opens the slide
 * captcha. A passed captcha comes back through vertifySlide, which asks the app-scoped
 * AppUserViewModel to send the code; that view model's codeLiveData messages are shown as toasts.
 * The login button sends phone and code through LoginRepository. On success it makes the answered
 * user the only stored one, sets it on BaseApp, posts it on userLiveData and closes the screen.
 */
package com.belbevik.component_login;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.EncryptUtil;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;
import com.belbevik.core.vm.AppUserViewModel;

import java.util.UUID;

/**
 * Sign in with a phone and an SMS code. The code is asked for after the slide captcha; the user
 * the server answers is stored as the app keeps its user.
 */
@Route(path = "/login/login")
public class LoginAty extends BaseAty implements SlideVerifiCode.vertifySlideCode {
    private EditText txtPhone;
    private EditText txtCode;
    private SlideVerifiCode slideVerifiCode;
    private AppUserViewModel appUserViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_login;
    }

    @Override
    protected void init() {
        super.init();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("登录");
        txtPhone = findViewById(R.id.txt_phone);
        txtCode = findViewById(R.id.txt_code);
        appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        // This activity is passed as the vertifySlideCode listener, so the captcha result arrives
        // in vertifySlide.
        slideVerifiCode = new SlideVerifiCode(this, getAtyScopeVM(CodeViewModle.class), this);
        // Empty messages are skipped, so no blank toast appears.
        appUserViewModel.codeLiveData.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) ToastUtils.showShort(s);
        });
        findViewById(R.id.bt_get_code).setOnClickListener(v -> {
            if (PhoneUtil.checkMobile(phone())) slideVerifiCode.showSlide("login");
        });
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
    }

    private String phone() {
        return txtPhone.getText().toString().trim();
    }

    @Override
    public void vertifySlide(boolean status, String tag, String ch) {
        // A failed slide leaves the captcha open and sends nothing.
        if (status) {
            slideVerifiCode.dismiss();
            // Whole seconds: 12345 ms since the epoch gives 12.
            long ts = System.currentTimeMillis() / 1000;
            // The plain text is the phone, a fresh random UUID and the seconds, joined by commas
            // and passed through EncryptUtil.aesPassword before sending.
            String pd = EncryptUtil.aesPassword(phone() + "," + UUID.randomUUID() + "," + ts);
            appUserViewModel.sendCodeNew(phone(), pd, ch);
        }
    }

    private void login() {
        String code = txtCode.getText().toString().trim();
        // The phone is checked first; an invalid number returns without any toast from this
        // method.
        if (!PhoneUtil.checkMobile(phone())) return;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        new LoginRepository().login(phone(), code, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                UserEntity user = response.getData();
                // Clearing the table first leaves the answered user as the only stored one.
                UserDatabase.getInstance().getUserDao().deleteAll();
                UserDatabase.getInstance().getUserDao().insertUsers(user);
                BaseApp.getInstance().setUserEntity(user);
                // postValue can be called from any thread.
                appUserViewModel.userLiveData.postValue(user);
                ToastUtils.showShort("登录成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }
}
