/*
 * Crops a bitmap to a circle with Glide's circle crop, then strokes a ring of the given color
 * along its edge, converting the width from dp to pixels with the system display density. equals,
 * hashCode and updateDiskCacheKey all depend on the same two fields, so Glide treats two instances
 * with equal width and color as the same transformation for memory and disk cache lookups.
 */
package com.belbevik.core.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆形图片加一圈描边，描边宽度单位 dp
 */
public class GlideCircleBorderTransform extends BitmapTransformation {

    /**
     * Fixed identifier mixed into both the hash code and the disk cache key, so these keys differ
     * from other transformations that happen to share the same parameter values.
     */
    private static final String ID = "com.belbevik.core.view.GlideCircleBorderTransform";
    private final float borderWidthDp;
    private final int borderColor;

    public GlideCircleBorderTransform(float borderWidthDp, int borderColor) {
        this.borderWidthDp = borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // Uses the system resources rather than a context, so the device's default density
        // applies: 2dp at density 3.0 gives a 6px stroke.
        float border = borderWidthDp * Resources.getSystem().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(borderColor);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // A stroke is centered on its path, so the radius drops by half the stroke width to keep
        // the whole ring inside the bitmap. A 100px circle with a 6px border gets radius 47, so
        // the ring covers radii 44 to 50. The ring is drawn straight onto the cropped bitmap.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - border) / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleBorderTransform
                && ((GlideCircleBorderTransform) o).borderWidthDp == borderWidthDp
                && ((GlideCircleBorderTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(borderWidthDp)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes: four for the float width, then four for the int color, matching the fields
        // equals compares.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidthDp).putInt(borderColor).array());
    }
}
