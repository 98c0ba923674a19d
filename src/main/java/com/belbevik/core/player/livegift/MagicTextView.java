/*
 * Draws its text twice per frame with the shared paint: first as a stroke in the stroke color,
 * then filled in the saved colors on top. Changing the text color inside onDraw asks for a redraw
 * and a layout, so mFrozen swallows those requests while drawing.
 */
package com.belbevik.core.player.livegift;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbevik.core.R;

/**
 * 带描边的文字，用于礼物和点赞的连击数：先用描边色画一遍粗线，再用文字颜色填充
 */
public class MagicTextView extends AppCompatTextView {

    private float mStrokeWidth;
    private int mStrokeColor;
    // 画描边时临时换颜色，不能因此再次重绘
    private boolean mFrozen;

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 2 dp to pixels; on a density-3 screen that is 6 px.
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
        mStrokeColor = getResources().getColor(R.color.live_gift_num_stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved first so the fill pass restores the colors set from XML or from code.
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        mFrozen = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        setTextColor(mStrokeColor);
        super.onDraw(canvas);
        // Switching the style back matters because the paint is shared; it would otherwise stay in
        // stroke mode for later draws.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        super.onDraw(canvas);
        mFrozen = false;
    }

    @Override
    public void invalidate() {
        if (!mFrozen) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!mFrozen) {
            super.requestLayout();
        }
    }
}
