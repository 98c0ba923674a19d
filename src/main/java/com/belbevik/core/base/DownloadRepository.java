/*
 * Singleton that downloads a URL through a BaseDownloadApi call built with the given progress
 * listener, and runs it through requestData. A ResponseBody is not an ApiResponse, so no reward
 * toast appears.
 */
package com.belbevik.core.base;

import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.BaseDownloadApi;
import com.belbevik.core.net.ProgressListener;

import okhttp3.ResponseBody;

public class DownloadRepository extends BaseRepository {
    private static final DownloadRepository instance = new DownloadRepository();

    private DownloadRepository() {
    }

    public static DownloadRepository getInstance() {
        return instance;
    }

    public void downloadFile(String url, ProgressListener listener, BaseCallBack<ResponseBody> callBack) {
        requestData(BaseDownloadApi.init(listener).downloadFile(url), callBack);
    }
}
