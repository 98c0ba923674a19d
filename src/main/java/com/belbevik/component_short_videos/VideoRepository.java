/*
 * Single, eagerly created repository that turns a page and category id into a ShortVideoServer
 * call. It hands that call, with the caller's callback, to the inherited requestData.
 */
package com.belbevik.component_short_videos;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

//好视频仓库
public class VideoRepository extends BaseRepository {
    private static final VideoRepository instance = new VideoRepository();

    private VideoRepository() {
    }

    public static VideoRepository getInstance() {
        return instance;
    }

    //短视频列表数据
    public void getShortVideos(int page, String cateid, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ShortVideoApi.init().getShortVideos(page, cateid), callBack);
    }
}
