/*
 * A single shared repository for the TV and radio module that turns each request into a network
 * call and passes it, together with the caller's callback, to requestData from BaseRepository.
 * Every method returns nothing, and results arrive only through the BaseCallBack, typed by the
 * ApiResponse payload it expects. The methods through requestRadioList use the netServer field set
 * once in the private constructor. The broadcast, calendar and program-detail methods call
 * ApiAudio.getInstance() on every request instead.
 */
package com.belbevik.component_tv;

import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ClassifyContentEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.ShanDianHaoEntity;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;
import java.util.Map;

/**
 * <p>文件描述：TV仓库类<p>
 * 直播 仓库
 */
public class TVRespositry extends BaseRepository {

    /**
     * Created eagerly when the class loads, so ApiAudio.getInstance() runs at that point;
     * getInstance just returns this one object.
     */
    private static final TVRespositry RESPOSITRY = new TVRespositry();
    /**
     * Assigned only in the private constructor and used by the channel, program and live-list
     * requests.
     */
    private NetServerAudio netServer;

    private TVRespositry() {
        netServer = ApiAudio.getInstance();
    }

    public static TVRespositry getInstance() {
        return RESPOSITRY;
    }

    /***闪电号*/
    public void requestSDH(BaseCallBack<ApiResponse<ShanDianHaoEntity>> baseCallBack) {
        // The SDH payload is fetched through the service's requestCarefullNews call.
        requestData(netServer.requestCarefullNews(), baseCallBack);
    }

    public void requestClassifiedContent(int type, BaseCallBack<ApiResponse<List<ClassifyContentEntity>>> baseCallBack) {
        // type is passed through unchanged as the only request argument.
        requestData(netServer.requestClassifiedContent(type), baseCallBack);
    }

    /***电视*/
    public void requestTVChannel(BaseCallBack<ApiResponse<List<ChannelEntity>>> baseCallBack) {
        requestData(netServer.requestChannel(), baseCallBack);
    }

    public void requestTVProgram(int channelId, BaseCallBack<ApiResponse<ProgramEntity>> baseCallBack) {
        // This overload sends only the channel id; the overload below adds a long date for a
        // specific day.
        requestData(netServer.requestProgram(channelId), baseCallBack);
    }

    public void requestTVProgram(int channelId, long date, BaseCallBack<ApiResponse<ProgramEntity>> baseCallBack) {
        requestData(netServer.requestProgram(channelId, date), baseCallBack);
    }

    /***电视台视频*/
    public void requestTVVideo(int channelId, BaseCallBack<ApiResponse<List<VideoEntity>>> baseCallBack) {
        // Fetches the channel's video list through tvLiveList; the radio counterpart is
        // requestRadioList, which uses radioLiveList.
        requestData(netServer.tvLiveList(channelId), baseCallBack);
    }


    /***电台*/
    public void requestRadioChannel(BaseCallBack<ApiResponse<List<ChannelEntity>>> baseCallBack) {
        requestData(netServer.requestRadioChannel(), baseCallBack);
    }

    public void requestRadioProgram(int channelId, BaseCallBack<ApiResponse<ProgramEntity>> baseCallBack) {
        requestData(netServer.requestRadioProgram(channelId), baseCallBack);
    }

    public void requestRadioProgram(int channelId, long date, BaseCallBack<ApiResponse<ProgramEntity>> baseCallBack) {
        requestData(netServer.requestRadioProgram(channelId, date), baseCallBack);
    }

    /***电台视频*/
    public void requestRadioList(int channelId, BaseCallBack<ApiResponse<List<VideoEntity>>> baseCallBack) {
        requestData(netServer.radioLiveList(channelId), baseCallBack);
    }

    /****
     * @param catid 节目id
     * @param page  页码
     * @param date  日期
     * @methodName requestBroadcastList
     * @description 节目page list
     */
    public void requestBroadcastList(String catid, int page, String date, BaseCallBack<ApiResponse<List<BroadcastListEntity>>> callBack) {
        // catid, page and date are forwarded as given, and page numbering and date format are not
        // checked here.
        requestData(ApiAudio.getInstance().broadcastList(catid, page, date), callBack);
    }

    /****
     * @methodName requestRadioBroadcastDetail
     * @description 播放详情
     */
    public void requestRadioBroadcastDetail(String broadcastId, BaseCallBack<ApiResponse<BroadcastListEntity>> callBack) {
        requestData(ApiAudio.getInstance().radioBroadcastDetail(broadcastId), callBack);
    }

    /****
     * @methodName getProgramCalendar
     * @description 获取节目时间轴
     */
    public void getProgramCalendar(String cateid, String plat, String type, String month, BaseCallBack<ApiResponse<List<String>>> callBack) {
        // The callback receives a list of strings; cateid, plat, type and month are all forwarded
        // unchanged.
        requestData(ApiAudio.getInstance().programCalendar(cateid, plat, type, month), callBack);
    }

    /****
     * @methodName getTVProgramDetail
     * @description 电视台获取节目列表
     */
    public void getTVProgramDetail(String plat, String cateid, String date, int page, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        requestData(ApiAudio.getInstance().tvProgramDetail(plat, cateid, date, page), callBack);
    }

    public void getTVProgramDetail(Map<String, Object> map, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        // The map is handed over as is, so its keys must match what tvProgramDetail(map) expects,
        // in place of the four named parameters above.
        requestData(ApiAudio.getInstance().tvProgramDetail(map), callBack);
    }

    /****
     * @methodName getRadioProgramDetail
     * @description 电台获取节目列表
     */
    public void getRadioProgramDetail(String plat, String cateid, String date, int page, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        requestData(ApiAudio.getInstance().radioProgramDetail(plat, cateid, date, page), callBack);
    }

    public void getRadioProgramDetail(Map<String, Object> map, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        // Radio counterpart of the map overload of getTVProgramDetail; it calls radioProgramDetail
        // instead.
        requestData(ApiAudio.getInstance().radioProgramDetail(map), callBack);
    }


}
