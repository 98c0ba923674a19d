package com.eldero.android.jscomplat.widget.choose_image.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    // An empty picture file in the app's cache, for the camera to write into
    public static File createTmpFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "images");
        // exists is checked first because mkdirs returns false for an existing directory.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Gives a unique name such as multi_image_<random>.jpg.
        return File.createTempFile("multi_image_", ".jpg", dir);
    }
}
