/*
 * A Glide transformation that center-crops a bitmap to the target size and redraws it with rounded
 * corners over a solid background colour. The constructor converts the radius from dp to pixels,
 * setExceptCorner picks the corners to keep square, and transform draws the result. equals,
 * hashCode and updateDiskCacheKey all read the colour, radius and corner flags. Glide therefore
 * treats transforms with different settings as different cache entries.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角：居中裁剪后按 dp 画圆角，圆角外填 color；setExceptCorner 指定的角保持直角
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.belbevik.core.common.adapter.widgets.edu.CornerTransform";
    private final int color;
    private final float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, int color, float radius) {
        this.color = color;
        // Converts dp to pixels: 4 dp at density 3 gives a 12 px radius.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 为 true 的角不画圆角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // Call this before handing the transform to Glide, since equality and the cache key read
        // these flags.
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Fills the whole bitmap first, so the area outside the rounded corners shows this colour
        // instead of leftover pixels.
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the source's own pixels wherever a shape is drawn, which lets
        // the later squares copy image content.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 不要圆角的角用直角补上
        if (exceptLeftTop) {
            // Each square has sides of length radius and uses the same shader. It covers the round
            // corner with image pixels and restores a right angle.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        return other.color == color && other.radius == radius
                && other.exceptLeftTop == exceptLeftTop && other.exceptRightTop == exceptRightTop
                && other.exceptLeftBottom == exceptLeftBottom && other.exceptRightBottom == exceptRightBottom;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 17 + color + corners();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // 12 bytes in all: colour (4), radius as a float (4) and the corner mask (4).
        messageDigest.update(ByteBuffer.allocate(12).putInt(color).putFloat(radius).putInt(corners()).array());
    }

    private int corners() {
        // One bit per corner, e.g. left-top and right-bottom give 1 | 8 = 9.
        return (exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0) | (exceptLeftBottom ? 4 : 0) | (exceptRightBottom ? 8 : 0);
    }
}
