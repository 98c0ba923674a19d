/*
 * Image view that draws a count badge in its top-right corner after the image. Counts above 999
 * show as 999+, and zero or negative counts draw nothing. The badge radius is fitted to the text,
 * and a filled circle is drawn under the text only when a non-zero circle color has been set.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 右上角带数字的图标（评论数、点赞数）。数字为 0 时不显示；设置了圆圈颜色时数字画在圆形底上
 */
public class NumImageView extends AppCompatImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private int circleColor;

    public NumImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the 9sp size follow the user's font scale.
        textPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void setNumColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        // 超过 999 显示 999+
        String text = num > 999 ? "999+" : String.valueOf(num);
        float textWidth = textPaint.measureText(text);
        float height = textPaint.descent() - textPaint.ascent();
        // Half the larger of the text width and line height, plus 2px of padding; the circle then
        // touches the top and right edges.
        float radius = Math.max(textWidth, height) / 2 + 2;
        float cx = getWidth() - radius;
        float cy = radius;
        // Zero, the initial value, means no circle is drawn.
        if (circleColor != 0) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
        }
        // The baseline is shifted by the average of ascent and descent so the text is vertically
        // centered on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
