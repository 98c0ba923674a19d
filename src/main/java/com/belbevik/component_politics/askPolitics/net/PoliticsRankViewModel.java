/*
 * Loads two rankings and a description text through PoliticsRankRepository. Both ranking requests
 * decode their payload into a list of PoliticsRankBean and post it to the same mCommentData, so
 * observers get whichever list arrived last. The description goes to mRankData. All three requests
 * share loadMutableLiveData: it is set to true in onPreLoad, to false in onError, and left
 * unchanged on success.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_politics.askPolitics.bean.PoliticsRankBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PoliticsRankViewModel extends BaseViewModel {

    /**
     * Written by both the reply ranking request and the score ranking request.
     */
    public final UnPeekLiveData<List<PoliticsRankBean>> mCommentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mRankData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    /**
     * 请求政务服务约回复排行
     */
    public void request_politicsranks_reply(){
        PoliticsRankRepository.instance().request_politicsranks_reply(new BaseCallBack<ApiResponse<JsonObject>>() {

            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                // Parses the data payload returned by getData() as the ranking list.
                List<PoliticsRankBean> list = GsonUtils.fromJson(response.getData().toString(),new TypeToken<List<PoliticsRankBean>>(){}.getType());
                mCommentData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 请求政务服务评分排行
     */
    public void request_politicsranks_score(){
        PoliticsRankRepository.instance().request_politicsranks_score(new BaseCallBack<ApiResponse<JsonObject>>() {

            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                // toString is called on getData() directly, so the payload must not be null. The
                // JSON text is then parsed against a List<PoliticsRankBean> TypeToken.
                List<PoliticsRankBean> list = GsonUtils.fromJson(response.getData().toString(),new TypeToken<List<PoliticsRankBean>>(){}.getType());
                mCommentData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * 请求政务服务评分排行描述
     */
    public void request_politicsranks(){
        // Uses the same loading flag as the ranking requests, so a failure here sets it to false
        // even while a ranking request is still pending.
        PoliticsRankRepository.instance().request_politicsranks(new BaseCallBack<ApiResponse<String>>() {

            @Override
            public void onPreLoad() {
                //加载中，显示进度条
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                // The description string is posted without any parsing.
                mRankData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                //加载完毕，结束进度条
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
