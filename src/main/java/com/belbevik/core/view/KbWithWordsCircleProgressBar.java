/*
 * Draws a light grey full ring, then a colored arc clockwise from twelve o'clock covering the
 * progress fraction, with the whole-number percentage centered inside. setProgress clamps into
 * 0..maxProgress. onDraw checks for a zero maximum and shows an empty arc and 0% instead of
 * dividing by zero.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

/**
 * 圆环进度条，中间显示百分比
 */
public class KbWithWordsCircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public KbWithWordsCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        // The arc later reuses this text color, so the arc and the percentage share the primary
        // color.
        textPaint.setColor(ContextCompat.getColor(context, R.color.primary));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by a full stroke width on each side and sized to the shorter side, so in a
        // non-square view the ring sits in the top-left square.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(textPaint.getColor());
        // Example: 25 of 100 gives a 90 degree sweep that starts at -90 (twelve o'clock) and ends
        // at three o'clock.
        float sweep = maxProgress > 0 ? 360f * progress / maxProgress : 0;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        // Integer division rounds down: 2 of 3 shows 66%.
        int percent = maxProgress > 0 ? progress * 100 / maxProgress : 0;
        // Shifting by the average of ascent and descent centers the glyphs vertically on the
        // middle of the square.
        float baseline = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", size / 2, baseline, textPaint);
    }
}
