package com.eldero.android.jscomplat.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Decoding and scaling are done by utilcode's ImageUtils.
 */
public class BitmapUtils {

    // The picture file scaled down to fit maxWidth x maxHeight
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        return ImageUtils.getBitmap(filePath, maxWidth, maxHeight);
    }
}
