/*
 * Dialog that shows a progress layout and ignores touches outside it. Instances come only from
 * createDialog, and close dismisses the dialog only while it is showing.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belbevik.core.R;

/**
 * 处理中弹窗（生成分享卡片、上传文件时显示）
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    public static ProgressDialog createDialog(Context context) {
        return new ProgressDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_layout_progress_dialog);
        // Only outside touches are disabled; cancelable keeps its default here, so the back key
        // can still close the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 处理结束时关闭
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
