/*
 * Pager indicator that draws a small filled triangle, apex up, on the bottom edge under the
 * selected tab. Tab positions arrive through onPositionDataProvide. onPageScrolled interpolates
 * between the centers of the current and next tabs and invalidates, and onDraw builds the triangle
 * at that x. Nothing is drawn until position data has been provided and is non-empty.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 选中 tab 下方的小三角（不画底线），随翻页平移
 */
public class NoLineTriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int triangleWidth;
    private final int triangleHeight;
    private List<PositionData> positionDataList;
    /**
     * Horizontal center of the triangle in this view's pixels; only onPageScrolled changes it.
     */
    private float anchorX;

    public NoLineTriangularPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The triangle is 14dp wide and 7dp tall, fixed at construction.
        triangleWidth = Math.round(14 * density);
        triangleHeight = Math.round(7 * density);
    }

    /**
     * 三角的颜色
     */
    public void setLineColor(int color) {
        // Sets the color of the paint that fills the triangle.
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        path.reset();
        // Both base corners sit on the bottom edge, and the apex sits triangleHeight above it.
        path.moveTo(anchorX - triangleWidth / 2f, getHeight());
        path.lineTo(anchorX, getHeight() - triangleHeight);
        path.lineTo(anchorX + triangleWidth / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Both indices are clamped into the list, so on the last page current and next are the
        // same tab and the triangle stays put.
        PositionData current = positionDataList.get(Math.min(Math.max(position, 0), positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(Math.max(position + 1, 0), positionDataList.size() - 1));
        // Linear interpolation: with centers 100 and 200 and positionOffset 0.25, the anchor is at
        // 125.
        anchorX = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        invalidate();
    }

    /**
     * The position comes entirely from onPageScrolled, so selection and scroll-state changes need
     * no handling here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }
}
