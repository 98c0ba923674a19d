/*
 * Wraps TVRespositry's requests for the TV and radio pages and posts each answer to an
 * UnPeekLiveData that the pages observe. Most requests go through Callback, which posts the
 * response data on success and null on error. getProgramCalendar and requestSDH use inline
 * callbacks instead: they post only non-null data, and their LiveData keep the previous value
 * otherwise. Both channel requests share channelLiveData and all four program requests share
 * programLiveData, so whichever answer arrives last is the one shown.
 */
package com.belbevik.component_tv.vm;

import com.belbevik.component_tv.TVRespositry;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ClassifyContentEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.ShanDianHaoEntity;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Map;

/**
 * Requests of the TV and radio pages. Lists and details post null when a request fails, so the
 * page shows its error state.
 */
public class TVRadioViewModel extends BaseViewModel {

    /**
     * Taken from TVRespositry.getInstance, so this model uses the same repository object that
     * getInstance returns elsewhere.
     */
    private final TVRespositry respositry = TVRespositry.getInstance();

    /**
     * No method here posts to it; it only carries a TVColumnType between observers.
     */
    public final UnPeekLiveData<TVColumnType> typeLiveData = new UnPeekLiveData<>();
    /**
     * 电视或电台的频道
     */
    public final UnPeekLiveData<List<ChannelEntity>> channelLiveData = nullable();
    /**
     * 所选频道某天的节目单
     */
    public final UnPeekLiveData<ProgramEntity> programLiveData = nullable();
    public final UnPeekLiveData<List<VideoEntity>> tvCateData = nullable();
    public final UnPeekLiveData<List<VideoEntity>> radioCateData = nullable();
    public final UnPeekLiveData<TVDetailEntity> tvProgramLiveData = nullable();
    public final UnPeekLiveData<TVDetailEntity> radioProgramLiveData = nullable();
    /**
     * 一个月中有节目的日期 yyyy-MM-dd
     */
    public final UnPeekLiveData<List<String>> programCalendarLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<ShanDianHaoEntity> carefulNewsLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<ClassifyContentEntity>> classifyContentLiveData = nullable();

    /**
     * The builder switches on null values so that the null posted by Callback.onError reaches
     * observers. programCalendarLiveData and carefulNewsLiveData use the plain constructor, and
     * their callbacks never post null.
     */
    private static <T> UnPeekLiveData<T> nullable() {
        return new UnPeekLiveData.Builder<T>().setAllowNullValue(true).create();
    }

    /**
     * The TV and radio channel requests both write channelLiveData, so an observer cannot tell
     * from the value alone which kind of channel list arrived.
     */
    public void requestChannel() {
        respositry.requestTVChannel(new Callback<>(channelLiveData));
    }

    public void requestRadioChannel() {
        respositry.requestRadioChannel(new Callback<>(channelLiveData));
    }

    public void requestProgram(int channelId) {
        respositry.requestTVProgram(channelId, new Callback<>(programLiveData));
    }

    /**
     * The form with a time and the form without one both post to programLiveData, as do the two
     * radio program requests.
     */
    public void requestProgram(int channelId, long time) {
        respositry.requestTVProgram(channelId, time, new Callback<>(programLiveData));
    }

    public void requestRadioProgram(int channelId) {
        respositry.requestRadioProgram(channelId, new Callback<>(programLiveData));
    }

    public void requestRadioProgram(int channelId, long time) {
        respositry.requestRadioProgram(channelId, time, new Callback<>(programLiveData));
    }

    public void requestTVVideo(int channelId) {
        respositry.requestTVVideo(channelId, new Callback<>(tvCateData));
    }

    public void requestRadioList(int channelId) {
        respositry.requestRadioList(channelId, new Callback<>(radioCateData));
    }

    public void getTVProgramDetail(Map<String, Object> map) {
        respositry.getTVProgramDetail(map, new Callback<>(tvProgramLiveData));
    }

    public void getRadioProgramDetail(Map<String, Object> map) {
        respositry.getRadioProgramDetail(map, new Callback<>(radioProgramLiveData));
    }

    public void getProgramCalendar(String cateid, String plat, String type, String month) {
        respositry.getProgramCalendar(cateid, plat, type, month, new BaseCallBack<ApiResponse<List<String>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<String>> response) {
                // Null data is dropped so observers keep the previous dates, and onError is not
                // overridden in this callback.
                if (response.getData() != null) {
                    programCalendarLiveData.postValue(response.getData());
                }
            }
        });
    }

    /**
     * 闪电号
     */
    public void requestSDH() {
        respositry.requestSDH(new BaseCallBack<ApiResponse<ShanDianHaoEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<ShanDianHaoEntity> response) {
                // Posts only non-null data, so carefulNewsLiveData never receives null from this
                // request.
                if (response.getData() != null) {
                    carefulNewsLiveData.postValue(response.getData());
                }
            }
        });
    }

    public void requestClassifyContent(int page) {
        respositry.requestClassifiedContent(page, new Callback<>(classifyContentLiveData));
    }

    /**
     * A shared callback that routes one response type into one LiveData and so keeps success and
     * error handling the same for each request that uses it.
     */
    private static class Callback<T> extends BaseCallBack<ApiResponse<T>> {
        private final UnPeekLiveData<T> liveData;

        Callback(UnPeekLiveData<T> liveData) {
            this.liveData = liveData;
        }

        @Override
        public void onSdSuccess(ApiResponse<T> response) {
            // Posts getData as it is, so a successful response with no data also reaches observers
            // as null.
            liveData.postValue(response.getData());
        }

        @Override
        public void onError(String error) {
            liveData.postValue(null);
        }
    }
}
