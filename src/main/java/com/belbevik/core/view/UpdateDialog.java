/*
 * Offers an app update described by an UpdateBean and installs it either through UpdateService or
 * by opening the download URL in a browser. The bean's type code decides whether the dialog can be
 * dismissed and which download path the update button takes. The user's choices are written to the
 * default MMKV store. Download progress arrives through an app-scoped DownloadViewModel, and a
 * value of 100 closes the dialog.
 */
package com.belbevik.core.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.service.UpdateService;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.vm.DownloadViewModel;
import com.tencent.mmkv.MMKV;

public class UpdateDialog extends DialogFragment{
    private TextView txtVersionHint;
    private TextView txtVersion;
    private TextView txtContent;
    private Button btUpdate;
    private TextView txtCancel;
    private UpdateBean updateBean;
    private int code;

    private Intent intent;
    private boolean isUpdating;
    private DownloadViewModel downloadViewModel;

    public UpdateDialog(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    /**
     * Used when the framework recreates the fragment. updateBean then stays null, so the views are
     * left unfilled and the update button does nothing.
     */
    public UpdateDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_update, null, false);
        txtVersionHint = v.findViewById(R.id.txt_version_hint);
        txtVersion = v.findViewById(R.id.txt_version);
        txtContent = v.findViewById(R.id.txt_content);
        txtCancel = v.findViewById(R.id.txt_cancel);
        btUpdate = v.findViewById(R.id.bt_update);

        //更改字体
        SDTypeFaces.setTitleTypeface(txtVersionHint);
        //滚动字体
        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        //窗口设置透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        MMKV kv = MMKV.defaultMMKV();
        if (updateBean != null) {
            txtVersion.setText(updateBean.getVersion());
            txtContent.setText( updateBean.getIntro() + "\n" + "\n");

            // 1002 and 1004 are mandatory: force_to_update is stored, and cancel, Back and outside
            // taps are all blocked. 1 and 1001 can be cancelled. Any other code matches neither
            // case and changes nothing here.
            switch (updateBean.getTypeCode()) {
                case 1004:
                case 1002:
                    //录入记录，该版本强制更新
                    kv.encode("force_to_update", true);
                    //取消更新不可见
                    txtCancel.setVisibility(View.GONE);
                    getDialog().setCancelable(false);// 使用false，点击屏幕或按Back键的时不能隐藏Dialog
                    getDialog().setCanceledOnTouchOutside(false);// 使用false，点击屏幕或按Back键的时不能隐藏Dialog
                    break;
                case 1:
                case 1001:
                    //可以手动取消更新
                    txtCancel.setVisibility(View.VISIBLE);
                    getDialog().setCancelable(true);
                    getDialog().setCanceledOnTouchOutside(true);
                    txtCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                    // Stores the check time in seconds (5,500 ms becomes 5) and the offered
                    // version. If a download is running, it is stopped with the saved service
                    // intent; otherwise cancel_update is recorded.
                    txtCancel.setOnClickListener(cancelView -> {
                        //获取当前时间戳，录入记录
                        kv.encode("check_version_time", System.currentTimeMillis() / 1000);
                        kv.encode("online_app_version", updateBean.getVersion());
                        if (isUpdating) {
                            getActivity().stopService(intent);
                        } else {
                            //记录用户取消更新
                            kv.encode("cancel_update", true);
                        }
                        dismiss();
                    });
                    break;
            }
        }

        btUpdate.setOnClickListener(updateView -> {
            if (this.updateBean != null) {
                // 1 and 1004 download inside the app, while 1001 and 1002 open the URL in a
                // browser. So a mandatory update can take either path.
                switch (updateBean.getTypeCode()) {
                    case 1:
                    case 1004:
                        downloadApp();
                        break;
                    case 1001:
                    case 1002:
                        toBrowserDownload();
                        break;
                }
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        //ViewModel监听进度
        downloadViewModel = BaseVMProvider.getAppVM(DownloadViewModel.class);
        // The observer is tied to this fragment's lifecycle, so it stops getting progress once the
        // dialog is destroyed.
        downloadViewModel.updateProgressData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long progress) {
                btUpdate.setText("正在下载" + progress + "%");
                // The Long is unboxed for the comparison, so only a progress of exactly 100
                // dismisses the dialog. Any other value only updates the button text.
                if (progress == 100) {
                    dismiss();
                }
            }
        });
    }

    /**
     * An empty or null URL shows a toast and returns before any state changes, so isUpdating stays
     * false.
     */
    private void downloadApp() {
        if (TextUtils.isEmpty(updateBean.getUrl())) {
            ToastUtils.showShort("下载地址为空");
            return;
        }

        // Set before the service starts, so the cancel handler stops the download instead of
        // recording a plain cancel.
        isUpdating = true;

        // Disabling the button stops repeated taps from starting the service again.
        btUpdate.setEnabled(false);
        btUpdate.setBackground(null);
        btUpdate.setText("正在下载...");
        btUpdate.setTextColor(getResources().getColor(R.color.update_download_hint));

        txtCancel.setText("取消升级");

        // Kept in a field because the cancel handler needs this same intent to stop the service.
        intent = new Intent(getContext(), UpdateService.class);
        intent.putExtra("url", updateBean.getUrl());
        getActivity().startService(intent);
    }

    private void toBrowserDownload()
    {
        // Same empty-URL guard as downloadApp. Nothing is recorded here because no service is
        // started.
        if (TextUtils.isEmpty(updateBean.getUrl())) {
            ToastUtils.showShort("下载地址为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateBean.getUrl()));
        startActivity(intent);
    }
}
