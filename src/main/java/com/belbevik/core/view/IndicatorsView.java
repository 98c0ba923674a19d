/*
 * Row of dot indicators. setCount rebuilds one dot per page, choosing colors from the style
 * string, and marks the first dot selected. setSelectItem repaints every dot so that only the
 * matching index uses the selected color.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * 一排圆点页码指示。style 以 "White" 开头时（深色背景上）选中点为白色，否则为主题色
 */
public class IndicatorsView extends LinearLayout {

    private int selectedColor;
    private int normalColor;

    public IndicatorsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count, String style) {
        boolean white = style != null && style.startsWith("White");
        // Other styles use the primary color for the selected dot and opaque light grey for the
        // rest; white styles use half-transparent white for unselected dots.
        selectedColor = white ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.primary);
        normalColor = white ? 0x80FFFFFF : 0xFFDDDDDD;
        removeAllViews();
        // Dots are 6dp squares with half a dot of margin on each side, so the centers of
        // neighboring dots are two dot widths apart.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // Selection is reset to the first dot after every rebuild.
        setSelectItem(0);
    }

    public void setSelectItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A position outside the range of dots leaves every dot unselected.
            circle.setColor(i == position ? selectedColor : normalColor);
            getChildAt(i).setBackground(circle);
        }
    }
}
