/*
 * Shows a dialog about the floating-window permission and has no layout of its own. The positive
 * button opens the system overlay settings for this package on Android M and later. The negative
 * button stores float_window=false in MMKV. Any dismissal finishes the activity, so the activity
 * lives only as long as the dialog.
 */
package com.belbevik.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.view.CommonDialog;
import com.tencent.mmkv.MMKV;

/**
 * 电台悬浮窗的权限申请页（由 RadioService 打开）：说明用途后跳到系统"悬浮窗"设置；
 * 选择"不再提示"时记下 float_window=false，以后不再打开本页
 */
public class PermissionAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("开启悬浮窗权限")
                .setMessage("开启后，离开电台页面时可以用悬浮窗继续收听")
                .setNegtive("不再提示")
                .setPositive("去开启")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // ACTION_MANAGE_OVERLAY_PERMISSION exists only from Android M. Below that
                        // nothing is opened and the dialog just closes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        // The flag is written before dismissing, so it is saved even though finish
                        // follows immediately.
                        MMKV.defaultMMKV().encode("float_window", false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Both buttons dismiss, so every path through the dialog ends here and
                        // closes the activity.
                        finish();
                    }
                });
        dialog.show();
    }
}
