/*
 * Builds a white bar in code, with a back label pinned to the left and a title centred over the
 * whole bar; setTitle and setOnLeftClickListener change it after construction.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

// A title bar: back on the left, the title in the middle
public class JmTopBar extends RelativeLayout {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    private final TextView title;
    private final TextView left;

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        left = new TextView(context);
        left.setText("返回");
        left.setTextColor(Color.parseColor("#333333"));
        left.setGravity(Gravity.CENTER);
        // 12dp is converted to pixels for the current screen, for example 24 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        left.setPadding(pad, 0, pad, 0);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centring on the parent, rather than placing the title after the back label, keeps it in
        // the true middle whatever the label's width.
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        // Each call replaces the earlier click handler on the back label.
        left.setOnClickListener(v -> listener.onLeftClick());
    }
}
