package com.eldero.android.utils;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;

public class AssetsUtils {

    // The text of an assets file, "" when it cannot be read
    public static String openAssetsFile(Context context, String fileName) {
        // Decoded as UTF-8; the name is a path inside the assets folder.
        return ResourceUtils.readAssets2String(fileName, "UTF-8");
    }
}
