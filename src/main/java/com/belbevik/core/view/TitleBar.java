/*
 * Title bar view that inflates its own layout and finishes the hosting activity when the back icon
 * is tapped. It exposes setters for the middle title, an optional right icon with its click
 * listener, and optional right text.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbevik.core.R;

/**
 * 通用标题栏：左侧返回（关闭所在页面），中间标题，右侧图标或文字
 */
public class TitleBar extends RelativeLayout {

    private ImageView imgBack;
    private TextView txtMiddleTitle;
    private ImageView imgRight;
    private TextView txtRight;

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_layout_title_bar, this, true);
        imgBack = findViewById(R.id.img_back);
        txtMiddleTitle = findViewById(R.id.txt_middle_title);
        imgRight = findViewById(R.id.img_right);
        txtRight = findViewById(R.id.txt_right);
        // Finishes only when the view's context is an Activity itself; with any other context,
        // such as a wrapped one, tapping back does nothing.
        imgBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setMiddleTitle(String title) {
        txtMiddleTitle.setText(title);
    }

    /**
     * 隐藏返回按钮
     */
    public void setLeftGone() {
        imgBack.setVisibility(View.GONE);
    }

    public void setRightIcon(int resId) {
        imgRight.setImageResource(resId);
        // Each call also makes the icon visible.
        imgRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字，传空串时隐藏
     */
    public void setRightText(String text) {
        txtRight.setText(text);
        // Null or empty text hides the view; anything else shows it.
        txtRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * 右侧图标离右边缘多留一些距离（与右侧文字对齐）
     */
    public void setRightImageMargen() {
        // Reuses the icon's existing layout params and sets them back so the new right margin
        // takes effect.
        LayoutParams params = (LayoutParams) imgRight.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.core_title_bar_padding);
        imgRight.setLayoutParams(params);
    }

    /**
     * 右侧图标的点击
     */
    public void setRightClickListener(OnClickListener listener) {
        // Only the icon gets this listener; there is no click setter for the right text here.
        imgRight.setOnClickListener(listener);
    }
}
