/*
 * A centred text view showing a retry message; setOnRefreshListener makes any tap on the view call
 * onRefresh.
 */
package com.eldero.android.expection;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

// Shown when a page failed to load: tapping it loads the page again
public class LimitExpection extends TextView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public LimitExpection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setText("页面加载失败，点击重试");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Each call replaces the earlier click handler, so only the last listener gets taps.
        setOnClickListener(v -> listener.onRefresh());
    }
}
