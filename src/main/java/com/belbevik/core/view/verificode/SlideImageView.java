/*
 * Draws the puzzle background stretched to the view and the piece scaled by one shared ratio,
 * shifted horizontally by the slider position. number holds the view width divided by the
 * background width and is set in onDraw; getMoveX divides by it to turn a view offset back into
 * background-image pixels. setMove takes a 0..1 fraction of the view width.
 */
package com.belbevik.core.view.verificode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class SlideImageView extends View {

    Bitmap bitmap; //背景图片
    Bitmap verifyBitmap; //验证图片
    int y;
    int moveMax;//触摸条滑动的最大位置
    int moveX;//滑动位置距离

    Paint paint = new Paint();
    private float number;
    DecimalFormat df = new DecimalFormat("0.0000");

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Forces a 2:1 width-to-height box, e.g. a view 600 px wide is 300 px tall.
        setMeasuredDimension(width, width / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) return;
        moveMax = this.getWidth();
        int bitmap_yuan_width = bitmap.getWidth();
        int bitmap_yuan_height = bitmap.getHeight();

        int width = this.getWidth();
        int height = this.getHeight();

        // Scale factor rounded to four decimals, e.g. a 600 px view over a 300 px image gives 2.0.
        // The piece's size and y use it, but the background is scaled to the view's width and
        // height independently.
        number = Float.parseFloat(df.format((float) width / bitmap_yuan_width));
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), 0, 0, paint);
        int bitmap_kuaivar_width = verifyBitmap.getWidth();
        int bitmap_kuaivar_height = verifyBitmap.getHeight();
        canvas.drawBitmap(Bitmap.createScaledBitmap(verifyBitmap, (int) (bitmap_kuaivar_width * number), (int) (bitmap_kuaivar_height * number), true), moveX, (int) (y * number), paint);

    }

    public void setImageBitmap(Bitmap bitmapSet, Bitmap kuaivar, int y) {
        this.bitmap = bitmapSet;
        this.verifyBitmap = kuaivar;
        this.y = y;
        invalidate();
    }

    public void setMove(double move) {
        if(move<0 || move> 1){
            return;
        }
        moveX = (int) (moveMax * move);
        invalidate();
    }

    public int getMoveX() {
        // Example: moveX 300 with number 2.0 reports 150.
        return (int) (moveX/number);
    }

    public void setReDraw() {
        moveX = 0;
        invalidate();
    }
}
