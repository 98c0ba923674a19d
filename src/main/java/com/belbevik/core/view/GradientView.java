/*
 * Image view that can paint a vertical two-color gradient behind its image, or a plain background
 * color that turns the gradient off. setColor stores the colors and stops and sets the gradient
 * flag. onDraw rebuilds the shader from the current height on every draw, fills the whole view,
 * then lets the image draw on top.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 顶部背景：可显示图片、纯色，或自上而下的渐变色
 */
public class GradientView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor, endColor;
    /**
     * Passed straight to LinearGradient, so when non-null it must hold exactly two offsets to
     * match the two colors; null spreads the colors evenly.
     */
    private float[] positions;
    private boolean gradient;

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 渐变色：从 startColor 到 endColor，positions 为两种颜色在高度上的位置（0~1），例如 {0.3f, 1}
     */
    public void setColor(int startColor, int endColor, float[] positions) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.positions = positions;
        this.gradient = true;
        invalidate();
    }

    /**
     * 纯色背景，同时取消渐变
     */
    @Override
    public void setBackgroundColor(int color) {
        gradient = false;
        super.setBackgroundColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped while the height is still zero before layout; the shader is recreated on each
        // draw so it always spans the current height.
        if (gradient && getHeight() > 0) {
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), new int[]{startColor, endColor}, positions, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        // Runs after the fill so the image appears above the gradient.
        super.onDraw(canvas);
    }
}
