/*
 * Builds cache directory paths for the app. Each public method names a subfolder, or none for the
 * cache root, and delegates to one helper. That helper picks the root, creates the folder if it is
 * missing and returns the absolute path with a trailing separator, so callers can append a file
 * name directly.
 */
package com.belbevik.core.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存目录，返回的路径都以 "/" 结尾，目录不存在时先创建
 */
public class CacheUtils {

    public static String getCacheDir(Context context) {
        return dir(context, null);
    }

    public static String getPicDir(Context context) {
        return dir(context, "pic");
    }

    public static String getVideoDir(Context context) {
        return dir(context, "video");
    }

    public static String getVoiceDir(Context context) {
        return dir(context, "voice");
    }

    public static String getCompressDir(Context context) {
        return dir(context, "compress");
    }

    public static String getAPKCacheDir(Context context) {
        return dir(context, "apk");
    }

    /**
     * 优先使用外部缓存目录，不可用时用内部缓存目录
     */
    private static String dir(Context context, String name) {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = name == null ? root : new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For a root of /x/cache and the name "pic", this gives "/x/cache/pic/".
        return dir.getAbsolutePath() + File.separator;
    }
}
