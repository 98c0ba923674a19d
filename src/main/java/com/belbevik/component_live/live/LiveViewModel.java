/*
 * Exposes live-room data to the UI as LiveData: the live detail, the current player source, like
 * counts, chat lines and recommendations. Network calls go through LiveRepository or
 * LiveFgtRepository, and results are delivered with postValue, so the callbacks may run off the
 * main thread. On failure the detail and recommendation streams receive null, and observers must
 * handle that. Chat lines come from a local Timer that posts random-length prefixes of a fixed
 * text each second until onCleared cancels it.
 */
package com.belbevik.component_live.live;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.live.components.LiveRecommendBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.util.JSONUtils;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveViewModel extends BaseViewModel {

    public final MutableLiveData<LiveBean> mLiveData = new MutableLiveData<>();
    public final MutableLiveData<SuperPlayerModel> mLivePlayerData = new MutableLiveData<>();
    public final MutableLiveData<String> mLiveLikeNumLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> mLiveChatListData = new MutableLiveData<>();
    public final MutableLiveData<List<LiveRecommendBean>> mLiveRecommendData = new MutableLiveData<>();
    /**
     * Kept so that a repeated request or onCleared can cancel the running timer thread.
     */
    private Timer mChatTimer;

    public void requestLive(String liveId, String page) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> liveBeanApiResponse) {
                mLiveData.postValue(liveBeanApiResponse.getData());
            }

            @Override
            public void onError(String msg) {
                // Null tells observers that the load failed.
                mLiveData.postValue(null);
            }
        }, liveId, page);
    }

    /**
     * Each call replaces any earlier Timer, which is cancelled, and it posts every second after an
     * initial one-second delay.
     */
    public void requestLiveChatListData() {
        if (mChatTimer != null) {
            mChatTimer.cancel();
        }
        Timer timer = new Timer();
        mChatTimer = timer;
        String test = "十六世纪的洛杉矶的历史记录的计算量较大阿里山可见度是";
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // nextInt(15) yields 0 to 14, so each posted line is the first 0 to 14 characters
                // of the text; a value of 0 posts an empty string.
                mLiveChatListData.postValue(test.substring(0, new Random().nextInt(15)));
            }
        }, 1000, 1000);
    }

    public void requestLiveLikeNumListData(String liveId, int num) {
        // Only a success posts a value; this code posts nothing to mLiveLikeNumLiveData on error.
        LiveRepository.instance().requestLiveLikeNum(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> stringApiResponse) {
                mLiveLikeNumLiveData.postValue(stringApiResponse.getData());
            }
        }, liveId, num + "");
    }

    @Override
    protected void onCleared() {
        // Stops the timer thread so that it no longer posts after the ViewModel is gone.
        if (mChatTimer != null) {
            mChatTimer.cancel();
            mChatTimer = null;
        }
        super.onCleared();
    }

    public void requestLiveRecommend(int page, String cateId, String keyword) {
        LiveFgtRepository.instance().requestLiveRecommendList(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                // The raw data is serialized back to JSON so that JSONUtils can pull out the
                // "infos" array as LiveRecommendBean items.
                List<LiveRecommendBean> list = JSONUtils.requestList(JSONUtils.toJson(apiResponse.getData()), "infos", new TypeToken<List<LiveRecommendBean>>() {
                });
                mLiveRecommendData.postValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveRecommendData.postValue(null);
            }
        }, page, cateId, keyword);
    }

    public void changePlaySource(SuperPlayerModel model) {
        // postValue lets this be called from any thread; if several posts arrive before the main
        // thread runs, only the latest model is delivered.
        mLivePlayerData.postValue(model);
    }
}
