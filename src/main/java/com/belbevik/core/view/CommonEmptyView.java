/*
 * Frame layout that inflates the shared empty-state layout into itself and only offers a way to
 * replace its notice text.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbevik.core.R;

/**
 * 列表空数据时显示的视图，与 LoadSir 的空页面同一布局
 */
public class CommonEmptyView extends FrameLayout {

    private TextView txtNotice;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated views go inside this frame, so findViewById
        // on the next line finds the notice.
        LayoutInflater.from(context).inflate(R.layout.core_layout_common_empty, this, true);
        txtNotice = findViewById(R.id.txt_empty_notice);
    }

    /**
     * 替换默认的提示文字
     */
    public void setEmptyNotice(String notice) {
        txtNotice.setText(notice);
    }
}
