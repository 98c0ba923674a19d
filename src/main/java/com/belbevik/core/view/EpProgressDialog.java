/*
 * Loading dialog with a spinner layout that cannot be closed by touching outside. getInstance
 * keeps one static dialog and reuses it while it is asked for with the same Context, and replaces
 * it for any other Context. DestoryDialog dismisses a showing dialog and clears the static slot if
 * the slot holds this one.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belbevik.core.R;

/**
 * 加载中弹窗（转圈 + "加载中"）。
 * getInstance 对同一个 Context 复用同一个弹窗，DestoryDialog 关闭并释放它；newInstance / createDialog 每次新建
 */
public class EpProgressDialog extends Dialog {

    private static EpProgressDialog instance;
    private final Context owner;

    private EpProgressDialog(Context context) {
        super(context, R.style.dialog_custom);
        owner = context;
    }

    public static EpProgressDialog getInstance(Context context) {
        // The Context is compared by identity, so a new activity gets its own dialog rather than
        // one bound to an earlier window.
        if (instance == null || instance.owner != context) {
            instance = new EpProgressDialog(context);
        }
        return instance;
    }

    public static EpProgressDialog newInstance(Context context) {
        return new EpProgressDialog(context);
    }

    public static EpProgressDialog createDialog(Context context) {
        return new EpProgressDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_layout_progress_dialog);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭弹窗；getInstance 保存的是它时一并释放
     */
    public void DestoryDialog() {
        if (isShowing()) {
            dismiss();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
