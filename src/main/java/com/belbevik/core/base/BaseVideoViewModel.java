/*
 * Compresses a picked video on a new background thread and posts the output path to
 * mMediaCompressLiveData.
 */
package com.belbevik.core.base;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.iceteck.silicompressorr.SiliCompressor;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.CompressUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.net.URISyntaxException;

public abstract class BaseVideoViewModel extends BaseViewModel {
    public final MutableLiveData<String> mMediaCompressLiveData = new MutableLiveData<>();

    public void requestCompressedVideo(Context context, LocalMedia media) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Returns the width, height and bitrate limits in that order, which become the
                    // last three compressVideo arguments.
                    int[] videoSize = CompressUtil.compressVideo(media.getRealPath());
                    String path = SiliCompressor.with(context).compressVideo(
                            media.getRealPath(),
                            CacheUtils.getCompressDir(context),
                            videoSize[0],  //最大宽度
                            videoSize[1], //最大高度
                            videoSize[2]//比特率
                    );
                    // Uses postValue because this runs off the main thread.
                    mMediaCompressLiveData.postValue(path);
                } catch (URISyntaxException e) {
                    // On URISyntaxException nothing is posted, so observers receive no signal for
                    // that failure.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
