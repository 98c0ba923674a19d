package com.belbevik.core.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;

/**
 * 标题字体：机构 21 启动时 BaseApp 把 MONOSPACE 换成了 assets 中的标题字体，其它机构保持系统字体
 */
public class SDTypeFaces {

    public static void setTitleTypeface(TextView textView) {
        // Null-safe. When isSd is false, the view keeps whatever typeface it already has.
        if (textView != null && BaseApp.isSd) {
            textView.setTypeface(Typeface.MONOSPACE);
        }
    }
}
