/*
 * Shows a CommonDialog telling the user that a home-screen shortcut was attempted and may need a
 * system permission. The positive button dismisses the dialog and opens this app's settings page
 * through AppUtils.gotoAppSettings; the negative button only dismisses.
 */
package com.belbevik.core.util;

import android.app.Activity;

import com.belbevik.core.view.CommonDialog;

/**
 * 添加桌面快捷方式的提示
 */
public class ShotCutUtil {

    /**
     * 提示用户：部分手机需要在系统设置中允许"创建桌面快捷方式"权限，按"去设置"打开本应用的设置页
     */
    public static void showDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("已尝试添加到桌面")
                .setMessage("若桌面没有出现快捷方式，请在系统设置中允许本应用创建桌面快捷方式")
                .setNegtive("知道了")
                .setPositive("去设置")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The dialog is dismissed before navigating, so it is not still showing
                        // over the activity when the user comes back from settings.
                        dialog.dismiss();
                        AppUtils.gotoAppSettings(activity);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                });
        dialog.show();
    }
}
