/*
 * Retrofit declarations for the broadcast module, resolved against the base URL that ApiAudio sets
 * before building the service. They cover TV and radio live channels, program schedules, featured
 * and column lists, replay lists, station details and program calendars. Each method returns an
 * unexecuted Call whose body is wrapped in ApiResponse. Several paths are declared more than once:
 * the schedule paths take an optional extra time value, and the replay paths accept either fixed
 * parameters or a free map.
 */
package com.belbevik.component_tv;

import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ClassifyContentEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.ShanDianHaoEntity;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NetServerAudio {

    /**
     * Takes no parameters and returns the full TV channel list.
     */
    @GET("v1/app/play/tv/live")
    Call<ApiResponse<List<ChannelEntity>>> requestChannel();

    /**
     * Without a time argument no time parameter is sent.
     */
    @GET("v1/app/play/tv/program")
    Call<ApiResponse<ProgramEntity>> requestProgram(@Query("channelid") int channelId);

    /**
     * Same path as the overload above, with the given time added as an extra time query parameter.
     */
    @GET("v1/app/play/tv/program")
    Call<ApiResponse<ProgramEntity>> requestProgram(@Query("channelid") int channelId, @Query("time") long time);

    /**
     * Radio counterpart of the TV live channel list.
     */
    @GET("v1/app/play/radio/live")
    Call<ApiResponse<List<ChannelEntity>>> requestRadioChannel();

    /**
     * Radio schedule by channel id, with no time parameter.
     */
    @GET("v1/app/play/radio/program")
    Call<ApiResponse<ProgramEntity>> requestRadioProgram(@Query("channelid") int channelId);

    /**
     * Radio schedule with an added time query parameter, mirroring the TV overload.
     */
    @GET("v1/app/play/radio/program")
    Call<ApiResponse<ProgramEntity>> requestRadioProgram(@Query("channelid") int channelId, @Query("time") long time);

    /**
     * 精选
     */
    @GET("v2/app/media/choice/lists")
    Call<ApiResponse<List<ClassifyContentEntity>>> requestClassifiedContent(@Query("page") int page);

    /**
     * 请求 专栏 列表
     */
    @GET("v2/app/media/cate/lists")
    Call<ApiResponse<ShanDianHaoEntity>> requestCarefullNews();

    //视屏直播列表
    @GET("v1/app/play/tv/cate")
    Call<ApiResponse<List<VideoEntity>>> tvLiveList(@Query("channelid") int channelid);

    //视屏轮播列表
    @GET("v1/app/play/radio/cate")
    Call<ApiResponse<List<VideoEntity>>> radioLiveList(@Query("channelid") int channelid);

    //广播列表详情回看
    @GET("v2/app/media/program/radio/lists")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetail(@Query("plat") String plat,
                                                         @Query("cateid") String cateid,
                                                         @Query("date") String date,
                                                         @Query("page") int page);

    /**
     * 视频列表 详情回看
     */
    @GET("v2/app/media/program/video/lists")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetail(@Query("plat") String plat,
                                                      @Query("cateid") String cateid,
                                                      @Query("date") String date,
                                                      @Query("page") int page);

    /**
     * 播放页调用广播详情列表
     */
    @GET("radio/list/new")
    Call<ApiResponse<List<BroadcastListEntity>>> broadcastList(@Query("catid") String catid, @Query("page") int page, @Query("date") String date);

    /**
     * Same endpoint as the fixed-parameter tvProgramDetail, but every map entry becomes a query
     * parameter. Callers choose which keys to send.
     */
    @GET("v2/app/media/program/video/lists")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetail(@QueryMap Map<String, Object> map);

    /**
     * 获取电台详情信息
     */
    @GET("radio/detail/new")
    Call<ApiResponse<BroadcastListEntity>> radioBroadcastDetail(@Query("id") String catid);

    /**
     * 广播列表 详情回看
     */
    @GET("v2/app/media/program/radio/lists")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetail(@QueryMap Map<String, Object> map);

    /**
     * 获取日历时间
     */
    @GET("v2/app/media/program/calendar")
    Call<ApiResponse<List<String>>> programCalendar(@Query("cateid") String cateid,
                                                    @Query("plat") String plat,
                                                    @Query("type") String type,
                                                    @Query("month") String month);
}
