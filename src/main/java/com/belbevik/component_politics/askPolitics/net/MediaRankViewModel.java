/*
 * Loads the two media-rank lists through MediaRankRepository and publishes them as observable
 * values. Both requests share one loading flag: it is set true before each call and false on
 * error. Success leaves the flag unchanged and publishes the parsed list instead. The left list is
 * read from the response's top-level data array and the right list from the infos array nested
 * inside data, so the two endpoints differ in JSON shape.
 */
package com.belbevik.component_politics.askPolitics.net;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_politics.askPolitics.bean.MediaRankLeftBean;
import com.belbevik.component_politics.askPolitics.bean.MediaRankRightBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class MediaRankViewModel extends BaseViewModel {

    public final UnPeekLiveData<List<MediaRankLeftBean>> mMediaRankLeft = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<MediaRankRightBean>> mMediaRankRight = new UnPeekLiveData<>();

    /**
     * Shared by both requests, so with both in flight an error in one posts false while the other
     * may still be loading.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void requestMediaRankLeftList() {
        MediaRankRepository.instance().requestMediaRankLeftList(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(@NonNull JsonObject bean) {
                // Expects data to be a JSON array; the array is re-serialized to a string and
                // parsed into beans, using a TypeToken for the generic list type.
                List<MediaRankLeftBean> data = GsonUtils.fromJson(bean.get("data").getAsJsonArray().toString(), new TypeToken<List<MediaRankLeftBean>>() {
                }.getType());
                mMediaRankLeft.postValue(data);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void requestMediaRankRightList(String cateid, String page, String limit) {
        MediaRankRepository.instance().requestMediaRankRightList(cateid, page, limit, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);

            }

            @Override
            public void onSdSuccess(@NonNull JsonObject bean) {
                // The path is data, then infos; if either key is missing or has another shape, the
                // Gson accessors throw inside this callback.
                List<MediaRankRightBean> data = GsonUtils.fromJson(bean.get("data").getAsJsonObject().get("infos").getAsJsonArray().toString(), new TypeToken<List<MediaRankRightBean>>() {
                }.getType());
                mMediaRankRight.postValue(data);
            }

            @Override
            public void onError(String error) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
