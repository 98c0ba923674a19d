/*
 * Maps a file path to one of four kind names by its extension, which is the part after the last
 * dot, lower-cased in the root locale so that "PHOTO.JPG" counts as an image. The sets are checked
 * in the order image, video, audio, and no match gives "file".
 */
package com.belbevik.core.sync;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按文件扩展名判断媒体类型，结果即上传参数 pathConfig 的取值
 */
public class MediaFileUtil {
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "ts", "webm"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList("mp3", "aac", "amr", "wav", "m4a", "ogg", "flac", "wma"));

    /**
     * @return "image"、"video"、"audio"，其他文件为 "file"
     */
    public static String getFileTypes(String path) {
        // A null path or a path without a dot yields an empty extension, which no set holds, so
        // the result is "file".
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (IMAGE.contains(ext)) {
            return "image";
        } else if (VIDEO.contains(ext)) {
            return "video";
        } else if (AUDIO.contains(ext)) {
            return "audio";
        }
        return "file";
    }
}
