/*
 * Reads a video's width, height and bitrate from its metadata and derives target compression
 * limits from them, capping the long side at 1280 and the bitrate at 2 Mbps.
 */
package com.belbevik.core.util;

import android.media.MediaMetadataRetriever;

/**
 * 视频压缩参数
 */
public class CompressUtil {

    /** 压缩后长边不超过 1280 */
    private static final int MAX_SIDE = 1280;
    /** 压缩后码率不超过 2Mbps */
    private static final int MAX_BITRATE = 2000000;

    /**
     * 按原视频计算压缩参数：{最大宽度, 最大高度, 比特率}。
     * 长边大于 1280 时按比例缩小，例如 1920x1080 得到 1280x720；读不到视频信息时返回 {1280, 720, 2000000}
     */
    public static int[] compressVideo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String bitrateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // When the bitrate metadata is missing, the cap itself is used as the bitrate.
            int bitrate = bitrateText == null ? MAX_BITRATE : Math.min(Integer.parseInt(bitrateText), MAX_BITRATE);
            int longSide = Math.max(width, height);
            if (longSide > MAX_SIDE) {
                // Both sides scale by the same factor with integer division, so 3840x2160 gives
                // 1280x720 and 1000x1920 gives 666x1280.
                width = width * MAX_SIDE / longSide;
                height = height * MAX_SIDE / longSide;
            }
            return new int[]{width, height, bitrate};
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new int[]{MAX_SIDE, 720, MAX_BITRATE};
        } finally {
            try {
                // Errors from release are swallowed so that they cannot replace the array already
                // being returned.
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }
}
