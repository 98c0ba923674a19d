/*
 * Confirm dialog with an optional title and message and a negative and a positive button, or only
 * the positive one in single mode. Setters store values and call refreshView, which copies them
 * into the views only after onCreate has looked the views up. show refreshes again, so values set
 * before the first show appear. The positive button never dismisses by itself, so its listener
 * must do it. The negative button dismisses only when no listener is set. Any dismissal, whether
 * by button or back key, calls onDialogDismiss.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * 通用确认弹窗：标题、内容、取消与确定两个按钮（setSingle 时只有确定）。
 * 各 setter 只保存值，显示时再刷新到界面，可在 show 前后调用
 */
public class CommonDialog extends Dialog {

    private String title, message, negtive, positive;
    /**
     * A value of 0 means no colour resource was given, and the layout's own colour stays.
     */
    private int positiveColor;
    private boolean isSingle;
    private TextView titleTv, messageTv, negtiveBn, positiveBn;
    private View columnLine;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_layout_common_dialog);
        // Touches outside do not close the dialog, but the back key still can, because cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.dialog_title);
        messageTv = findViewById(R.id.dialog_message);
        negtiveBn = findViewById(R.id.dialog_negtive);
        positiveBn = findViewById(R.id.dialog_positive);
        columnLine = findViewById(R.id.dialog_column_line);
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            } else {
                dismiss();
            }
        });
        setOnDismissListener(d -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onDialogDismiss();
            }
        });
        refreshView();
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void refreshView() {
        // The views are null until onCreate runs, so setters called earlier only store their
        // values.
        if (titleTv == null) {
            return;
        }
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Empty or null button text falls back to the default labels.
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        if (positiveColor != 0) {
            positiveBn.setTextColor(ContextCompat.getColor(getContext(), positiveColor));
        }
        // The divider between the buttons is hidden together with the negative button, leaving the
        // positive one alone.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        refreshView();
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        refreshView();
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        refreshView();
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        refreshView();
        return this;
    }

    /**
     * 确定按钮文字颜色（颜色资源 id）
     */
    public CommonDialog setPositiveColor(int colorRes) {
        this.positiveColor = colorRes;
        refreshView();
        return this;
    }

    /**
     * 只显示确定按钮
     */
    public CommonDialog setSingle(boolean single) {
        this.isSingle = single;
        refreshView();
        return this;
    }

    /**
     * Unlike the other setters this one does not refresh, because the listener is read at click
     * time.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();

        void onDialogDismiss();
    }
}
