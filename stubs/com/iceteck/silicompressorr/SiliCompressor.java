package com.iceteck.silicompressorr;

import android.content.Context;

import java.net.URISyntaxException;

/**
 * Stand-in for SiliCompressor (it compresses with the device's MediaCodec, which is not here): hands
 * the video back uncompressed.
 */
public class SiliCompressor {

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** The path of the video to use: here videoFilePath itself. */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        // Unlike SiliCompressor, writes nothing to destinationDir.
        return videoFilePath;
    }
}
