/*
 * Grabs a representative frame of a video file as a Bitmap, returning null if the source cannot be
 * read.
 */
package com.belbevik.core.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class BaseUT {


    /*****
     * 获取视频截图
     */

    public static Bitmap getVideoThumbnail(String videoPath) {

        MediaMetadataRetriever mmr=new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try

        {
            mmr.setDataSource(videoPath);
            // With no time argument, the retriever chooses the frame itself; the result can be
            // null.
            bitmap=mmr.getFrameAtTime();

        }
        catch(RuntimeException e) {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Runs in finally so the native retriever is released whether or not extraction
                // failed.
                mmr.release();
            }
            catch(RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;

    }

}
