/*
 * Fetches one page of short videos through VideoRepository and publishes the parsed list to
 * videosData for the fragment to observe.
 */
package com.belbevik.component_short_videos;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

//短视频ViewModel
public class ShortVideoViewModel extends BaseViewModel {
    /**
     * Null is allowed so that a response without infos still reaches observers, as a null value.
     */
    public final UnPeekLiveData<List<ShortVideoBean>> videosData = new UnPeekLiveData.Builder<List<ShortVideoBean>>().setAllowNullValue(true).create();

    public void getShortVideoList(int page, String cateid) {
        VideoRepository.getInstance().getShortVideos(page, cateid, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                JsonObject jsonObject = response.getData();
                // Only the infos array is parsed, via Gson, into ShortVideoBean objects; when the
                // key is missing, null is posted instead of an empty list.
                if (jsonObject.has("infos")) {
                    JsonArray newsArray = jsonObject.getAsJsonArray("infos");
                    List<ShortVideoBean> list = GsonUtils.fromJson(newsArray.toString(), new TypeToken<List<ShortVideoBean>>() {
                    }.getType());
                    // postValue passes the list to the main thread, so this callback may run on
                    // any thread.
                    videosData.postValue(list);
                } else {
                    videosData.postValue(null);
                }
            }
        });
    }
}
