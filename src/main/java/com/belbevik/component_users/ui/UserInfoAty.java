/*
 * Shows and edits the signed-in user's profile, starting from the UserEntity cached on BaseApp.
 * Nickname, sex, birthday and signature change first only in their text views, through dialogs and
 * a date picker. The title bar's right button then sends all four as JSON, while a picked avatar
 * is uploaded at once as a multipart part. Result observers close the progress dialog and then
 * either show the audit message or store the new values in the cached entity and post it to
 * AppUserViewModel. Logout clears cookies and stored user data, then closes the screen.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bigdata.BigDataUtils;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = "/my/info")
public class UserInfoAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_header)
    ImageView imgHeader;
    @BindView(R2.id.txt_nickname)
    TextView txtNickname;
    @BindView(R2.id.txt_sex)
    TextView txtSex;
    @BindView(R2.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R2.id.txt_sign)
    TextView txtSign;

    private TimePickerView timePickerView;
    private UsersViewModel usersViewModel;
    private AppUserViewModel appUserViewModel;

    /**
     * Taken from BaseApp in init. The save, upload and nickname callbacks use it without a null
     * check, so they rely on a user having been cached when init ran.
     */
    private UserEntity userEntity;
    /**
     * Replaced on every save or upload and dismissed by whichever result observer fires next.
     */
    private EpProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        initStatusBar();
        return R.layout.aty_user_info;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("账号管理");
        titleBar.setRightText("保存");

        userEntity = BaseApp.getInstance().getUserEntity();
        // With no cached user, no field is filled and no hint is set.
        if (userEntity != null) {
            txtNickname.setText(userEntity.getNickname());
            Glide.with(this).load(userEntity.getAvatar())
                    .circleCrop()
                    .error(R.drawable.placeholder_account)
                    .into(imgHeader);
            txtSex.setText(userEntity.getSex());
            if (TextUtils.isEmpty(userEntity.getSignature())) {
                txtSign.setHint("一句话介绍下自己");
            } else {
                txtSign.setText(userEntity.getSignature());
            }

            if (TextUtils.isEmpty(userEntity.getBirthday())) {
                txtBirthday.setHint("设置生日");
            } else {
                txtBirthday.setText(userEntity.getBirthday());
            }
        }

        appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        usersViewModel = getAtyScopeVM(UsersViewModel.class);

        Calendar currentDate = Calendar.getInstance();
        int currentYear = currentDate.get(Calendar.YEAR);
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from 1 January fifty years back to 31 December a hundred years
        // ahead.
        startDate.set(currentYear - 50, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentYear + 100, Calendar.DECEMBER
                , 31);
        // The chosen date is written in year-month-day form with a four-digit year, and only to
        // the text view; it reaches the server on the next save.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txtBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
            }
        })
                .setTitleText("选择日期")
                .setTitleSize(16)
                .setTitleColor(getResources().getColor(R.color.text))
                .setSubCalSize(15)
                .setCancelColor(getResources().getColor(R.color.primary))
                .setSubmitColor(getResources().getColor(R.color.primary))
                .setDate(currentDate)
                .setRangDate(startDate, endDate)
                .build();

        // Result of editUserInfo. When edits need audit, the cached entity's message is shown and
        // the fields are reset to savedUser's values. Otherwise the values still in the text
        // views, not those in savedUser, are copied into the cached entity, stored on BaseApp and
        // posted app-wide.
        usersViewModel.editUserLiveData.observe(this, savedUser -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (userEntity.isEditNeedAudit()) {
                ToastUtils.showShort(userEntity.getNeedAuditMsg());
                txtNickname.setText(savedUser.getNickname());
                txtSex.setText(savedUser.getSex());
                txtBirthday.setText(savedUser.getBirthday());
                txtSign.setText(savedUser.getSignature());
            } else {

                ToastUtils.showShort("保存成功");
                userEntity.setNickname(txtNickname.getText().toString());
                userEntity.setSex(txtSex.getText().toString());
                userEntity.setBirthday(txtBirthday.getText().toString());
                userEntity.setSignature(txtSign.getText().toString());
                BaseApp.getInstance().setUserEntity(userEntity);
                appUserViewModel.updateUserLiveData.postValue(userEntity);
            }
        });

        // Result of the avatar upload; a null value means it failed.
        usersViewModel.userLiveData.observe(this, uploadedUser -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (uploadedUser != null) {

                if (userEntity.isEditNeedAudit()) {
                    ToastUtils.showShort(userEntity.getNeedAuditMsg());
                    Glide.with(this).load(userEntity.getAvatar()).circleCrop()
                            .error(R.drawable.avatar)
                            .into(imgHeader);
                } else {
                    ToastUtils.showShort("更新成功");
                    // Only the avatar URL is taken from the response; the other fields of the
                    // cached entity stay as they are.
                    userEntity.setAvatar(uploadedUser.getAvatar());
                    BaseApp.getInstance().setUserEntity(userEntity);
                    appUserViewModel.updateUserLiveData.postValue(userEntity);
                }
            } else {
                ToastUtils.showShort("更新失败");
            }
        });

        // Result of logout. An empty or null value is ignored, which also covers the null posted
        // in onDestroy.
        usersViewModel.logoutLiveData.observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                return;
            }

            ((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().removeAllCookie();
            // The WebView cookie store is cleared as well as the OkHttp store on the line above;
            // that cast expects BaseApi.COOKIE_JAR to be a CookieJarImpl.
            CookieManager.getInstance().removeAllCookie();

            ToastUtils.showShort(s);
            // The login module's provider is fetched by its ARouter path and asked to delete its
            // stored user.
            LoginProvider loginProvider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
            loginProvider.deleteUser();

            // Posting null to the app-scope user LiveData lets other screens observe the sign-out.
            appUserViewModel.userLiveData.postValue(null);
            BaseApp.getInstance().setUserEntity(null);

            // Also drops the MMKV entry holding the menu config.
            mmkv.remove("my_menu_config");

            finish();
        });
        // Any other screen that posts to the app-scope finishLiveData closes this one as well.
        appUserViewModel.finishLiveData.observe(this, o -> {
            finish();
        });
    }

    private void uploadAvatar(String localAvatar) {
        progressDialog = EpProgressDialog.createDialog(UserInfoAty.this);
        progressDialog.show();

        File file = new File(localAvatar);
        RequestBody requestFile =
                RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        usersViewModel.uploadAvatar(part);
    }

    @OnClick(R2.id.txt_right)
    void txtRight() {
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();

        // All four fields are sent each time; the birthday is empty when no date was chosen.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickname", txtNickname.getText().toString());
        jsonObject.addProperty("sex", txtSex.getText().toString());
        jsonObject.addProperty("birthday", txtBirthday.getText().toString());
        jsonObject.addProperty("signature", txtSign.getText().toString());
        RequestBody json = RequestBody.create(jsonObject.toString(),
                okhttp3.MediaType.parse("application/json"));
        // The reply arrives on editUserLiveData, whose observer closes the progress dialog.
        usersViewModel.editUserInfo(json);
    }

    @OnClick(R2.id.layout_header)
    void layoutHeader() {

        // At most one image is picked. The preview below uses its real path, while the upload uses
        // its compressed path.
        PictureSelector.create(UserInfoAty.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.select_picture_style)
                .maxSelectNum(1)
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // The preview is shown before the upload starts, so a failed upload
                            // leaves the picked image visible next to the failure toast.
                            Glide.with(UserInfoAty.this).load(new File(result.get(0).getRealPath()))
                                    .transform(new CenterCrop(), new CircleCrop())
                                    .into(imgHeader);
                            //上传图片
                            uploadAvatar(result.get(0).getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @OnClick(R2.id.txt_nickname)
    void txtNickname() {
        InputTextFragment inputTextFragment = new InputTextFragment();
        inputTextFragment.show(getSupportFragmentManager(), "input");
        inputTextFragment.setTitle("昵称");
        if (userEntity != null) {
            inputTextFragment.setContent(userEntity.getNickname());
        }
        inputTextFragment.setContentHint("请输入昵称");
        inputTextFragment.setContentLength(16);
        inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                // Unlike the signature, the new nickname goes into the cached entity at once,
                // before any save. A null cached user makes this callback throw.
                txtNickname.setText(text);
                userEntity.setNickname(text);
            }
        });
    }

    @OnClick(R2.id.txt_sex)
    void txtSex() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.layout_dialog_sex);

        Button btMale = mBottomSheetDialog.findViewById(R.id.bt_male);
        Button btFemale = mBottomSheetDialog.findViewById(R.id.bt_female);
        Button btSecret = mBottomSheetDialog.findViewById(R.id.bt_secret);
        Button btCancel = mBottomSheetDialog.findViewById(R.id.bt_cancel);
        btMale.setOnClickListener(v -> {
            // The button's own label becomes the sex value, and that text is what the next save
            // sends.
            txtSex.setText(btMale.getText());
            mBottomSheetDialog.cancel();
        });
        btFemale.setOnClickListener(v -> {
            txtSex.setText(btFemale.getText());
            mBottomSheetDialog.cancel();
        });
        btSecret.setOnClickListener(v -> {
            txtSex.setText(btSecret.getText());
            mBottomSheetDialog.cancel();
        });
        // Cancel only closes the sheet and leaves the current value.
        btCancel.setOnClickListener(v -> mBottomSheetDialog.cancel());
        mBottomSheetDialog.show();
    }

    @OnClick(R2.id.txt_birthday)
    void txtBirthday() {
        // The picker built once in init is reused on each tap.
        timePickerView.show();
    }

    @OnClick(R2.id.txt_sign)
    void txtSign() {
        InputTextFragment inputTextFragment = new InputTextFragment();
        inputTextFragment.show(getSupportFragmentManager(), "input");
        inputTextFragment.setTitle("个性签名");
        inputTextFragment.setContentHint("请输入个性签名");
        if (userEntity != null) {
            inputTextFragment.setContent(userEntity.getSignature());
        }
        inputTextFragment.setOnTextListener(new InputTextFragment.OnTextListener() {
            @Override
            public void setText(String text) {
                // Only the text view changes; the new signature reaches the cached entity after a
                // successful save.
                txtSign.setText(text);
            }
        });
    }

    @OnClick(R2.id.bt_logout)
    void btLogout() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要退出吗?");
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // The server reply arrives on logoutLiveData, whose observer does the local
                // sign-out. BigDataUtils.logout runs right away without waiting for that reply.
                usersViewModel.logout();
                BigDataUtils.logout();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @OnClick(R2.id.txt_forever_logout)
    void txtForeverLogout() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要注销账号吗?");
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Only opens the screen at route "/login/logout"; no account data is changed here.
                AtyIntent.toAty("/login/logout");
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the logout value to null, which the logout observer skips.
        usersViewModel.logoutLiveData.postValue(null);
    }
}
