/*
 * Requests advertisements through AdvertRepository and posts the results into UnPeekLiveData
 * fields that the UI observes. Each request is asynchronous: a response with status 1 posts its
 * data, any other status shows the server message as a toast and, for the list requests, posts
 * null; network errors also post null for the list requests. adsMap collects the lists of
 * requestAdvertByModuleId by adsense module and is reposted whole through adsLiveData.
 */
package com.belbevik.core.common;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sd_video
 * com.belbevik.core.common
 */
public class AdvertViewModel extends BaseViewModel {

    /**
     * Null values are allowed because failed requests post null into these fields.
     */
    public final UnPeekLiveData<List<AdvertBean>> advertLiveData = new UnPeekLiveData.Builder<List<AdvertBean>>().setAllowNullValue(true).create();

    public final UnPeekLiveData<List<AdvertBean>> tvAdvertData = new UnPeekLiveData.Builder<List<AdvertBean>>().setAllowNullValue(true).create();

    public final UnPeekLiveData<List<AdvertBean.AdvertVoListBean>> mainAdvertData = new UnPeekLiveData.Builder<List<AdvertBean.AdvertVoListBean>>().setAllowNullValue(true).create();
    /**
     * Built without the builder, unlike the fields above; it only receives data from successful
     * click and show counts.
     */
    public final UnPeekLiveData<String> advertString = new UnPeekLiveData<>();

    /**
     * 按广告位模块合并保存请求到的广告
     */
    private Map<String, List<AdvertBean>> adsMap = new HashMap<>();
    /**
     * Posted only on success, so a failed module request leaves its previous entry and the last
     * posted map in place.
     */
    public final UnPeekLiveData<Map<String, List<AdvertBean>>> adsLiveData = new UnPeekLiveData<>();

    /**
     * <p>描述：获取文章详情页广告 </p>
     */
    public void requestAdvertByModuleId(String siteId, String newsId, String categoryId, String topicid, String adsenseModule, String pageSize, String pageNum) {
        AdvertRepository.instance().requestAdvertByModuleId(siteId, newsId, categoryId, topicid, adsenseModule, pageSize, pageNum, new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> response) {
                if (response.getStatus() == 1) {
                    advertLiveData.postValue(response.getData());
                    // put replaces any earlier list for the same module, and the same map object
                    // is posted each time: after successes for modules "1" and then "3", observers
                    // receive one map holding both keys.
                    adsMap.put(adsenseModule, response.getData());
                    adsLiveData.postValue(adsMap);
                } else {
                    ToastUtils.showShort(response.getMsg());
                    advertLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                advertLiveData.postValue(null);
            }
        });
    }

    /**
     * 获取广告
     * @param liveData
     * @param siteId
     * @param newsId
     * @param categoryId
     * @param topicid
     * @param adsenseModule
     * @param pageSize
     * @param pageNum
     */
    public void requestAdvertByModuleId(UnPeekLiveData<List<AdvertBean>> liveData,String siteId, String newsId, String categoryId, String topicid, String adsenseModule, String pageSize, String pageNum) {
        // Same flow as the overload above, but results go only into the caller's liveData and
        // adsMap is left alone; a failure posts null into it.
        AdvertRepository.instance().requestAdvertByModuleId(siteId, newsId, categoryId, topicid, adsenseModule, pageSize, pageNum, new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> response) {
                if (response.getStatus() == 1) {
                    liveData.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                    liveData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                liveData.postValue(null);
            }
        });
    }

    /**
     * Same request as the first overload, fixed to post into tvAdvertData.
     */
    public void requestTVAdvert(String siteId, String newsId, String categoryId, String topicid, String adsenseModule, String pageSize, String pageNum) {
        AdvertRepository.instance().requestAdvertByModuleId(siteId, newsId, categoryId, topicid, adsenseModule, pageSize, pageNum, new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> response) {
                if (response.getStatus() == 1) {
                    tvAdvertData.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                    tvAdvertData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                tvAdvertData.postValue(null);
            }
        });
    }

    /**
     * 广告点击
     *
     * @param id
     */
    public void addClickNum(String id) {
        // No onError override here, so a failed request goes only to BaseCallBack's own handling
        // and nothing is posted.
        AdvertRepository.instance().addClickNum(id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    advertString.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * Posts into the same advertString as addClickNum, so observers cannot tell which counter
     * replied.
     */
    public void addShowNum(String id) {
        AdvertRepository.instance().addShowNum(id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    advertString.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * Queries by media id and adsense id instead of the module query, posting the list into
     * mainAdvertData, or null on failure.
     */
    public void getDiagramAdvert(String mediaId, String adsenseId) {
        AdvertRepository.instance().getDiagramAdvert(mediaId, adsenseId, new BaseCallBack<ApiResponse<List<AdvertBean.AdvertVoListBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean.AdvertVoListBean>> response) {
                if (response.getStatus() == 1) {
                    mainAdvertData.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                    mainAdvertData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mainAdvertData.postValue(null);
            }
        });
    }

}
