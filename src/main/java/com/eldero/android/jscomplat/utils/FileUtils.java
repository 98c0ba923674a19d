/*
 * File helpers: a Uri becomes a File through utilcode's UriUtils, a copy goes path to path through
 * utilcode's FileUtils, and the length is read locally.
 */
package com.eldero.android.jscomplat.utils;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class FileUtils {

    public static File getFileFromUri(Context context, Uri uri) {
        return UriUtils.uri2File(uri);
    }

    // The file's length in bytes, -1 when it is not a file
    public static long getFileLength(File file) {
        // A directory, a missing path or null all give -1, so 0 means an existing empty file.
        return file != null && file.isFile() ? file.length() : -1;
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return com.blankj.utilcode.util.FileUtils.copy(srcPath, destPath);
    }
}
