/*
 * A Glide transformation that centre-crops a bitmap to the target size and then rounds its corners
 * by a radius given in dp. The radius is part of equals, hashCode and the disk cache key, so
 * transforms with different radii never share cached results.
 */
package com.belbevik.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角图片：先居中裁剪到目标大小，再按 dp 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.belbevik.core.util.GlideRoundTransform";
    private final int radiusDp;

    public GlideRoundTransform(int dp) {
        this.radiusDp = dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The density comes from the system resources, so 4 dp on a density-3 screen gives a
        // 12-pixel radius.
        int radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as four big-endian bytes after the id, so each radius yields its
        // own key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
