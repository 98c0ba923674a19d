package com.belbevik.core.net;

/**
 * 下载进度回调
 */
public interface ProgressListener {

    /**
     * @param progress 已下载的百分比，0 到 100
     * @param done     是否下载完成
     */
    void onProgress(long progress, boolean done);
}
