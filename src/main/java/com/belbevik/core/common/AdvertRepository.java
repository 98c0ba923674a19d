/*
 * Sends advertisement requests through the NetServer returned by ApiCore.init_advert() and hands
 * each call, with its callback, to BaseRepository.requestData, which delivers the response to the
 * callback.
 */
package com.belbevik.core.common;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.NetServer;

import java.util.List;

public class AdvertRepository extends BaseRepository {

    private static final AdvertRepository ADVERT_REPOSITORY = new AdvertRepository();

    private static NetServer netServer;

    /**
     * Each call fetches a fresh NetServer into the shared static field and returns the one
     * repository object; requestAdvertByModuleId reads that field, so it needs instance() to have
     * run first.
     */
    public static AdvertRepository instance() {
        netServer = ApiCore.init_advert();
        return ADVERT_REPOSITORY;
    }

    /**
     * 根据广告位模块获取广告
     *
     * @param back
     */
    public void requestAdvertByModuleId(String siteId, String newsId, String categoryId, String topicid, String adsenseModule, String pageSize, String pageNum, BaseCallBack<ApiResponse<List<AdvertBean>>> back) {
        requestData(netServer.requestAdvertByModuleId(siteId, newsId, categoryId, topicid, adsenseModule, pageSize, pageNum), back);
    }

    /**
     * 广告点击量加1
     *
     * @param id
     * @param back
     */
    public void addClickNum(String id, BaseCallBack<ApiResponse<String>> back) {
        // Unlike requestAdvertByModuleId, this and the two methods below fetch their own NetServer
        // instead of using the stored field.
        requestData(ApiCore.init_advert().addClickNum(id), back);
    }

    public void addShowNum(String id, BaseCallBack<ApiResponse<String>> back) {
        requestData(ApiCore.init_advert().addShowNum(id), back);
    }


    public void getDiagramAdvert(String mediaId, String adsenseId, BaseCallBack<ApiResponse<List<AdvertBean.AdvertVoListBean>>> back) {
        requestData(ApiCore.init_advert().getDiagramAdvert(mediaId, adsenseId), back);
    }
}
