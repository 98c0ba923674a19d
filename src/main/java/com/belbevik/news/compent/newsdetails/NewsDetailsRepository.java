/*
 * Builds Retrofit calls for a news item's details, its HTML and its text-to-speech audio, and
 * passes each to the inherited requestData along with the caller's callback. One static instance
 * is shared by every caller through instance(). Only the read call is kept in a field, so
 * cancleRead can reach it. Each requestRead replaces the stored call.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NewsDetailsRepository extends BaseRepository {
    private final static NewsDetailsRepository REPOSITORY = new NewsDetailsRepository();

    public static NewsDetailsRepository instance(){
        return REPOSITORY;
    }

    Call<JsonObject> requestNewsReadCall;

    public void request(BaseCallBack<ApiResponse<NewsDetail>> callBack, String newsId){
        // The empty defaults let the detail request still go out, without credentials, when no
        // user is logged in.
        String token = "";
        String memberToken = "";
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null){
            token = userEntity.getToken();
            memberToken = userEntity.getMemberToken();
        }
        requestData(ApiNews.init().requestNewsDetails(newsId,getRequest(),token,memberToken,BaseApp.orgid),callBack);
    }

    /**
     * Packs device details into a JSON string that goes out as a single request parameter; on
     * JSONException it returns null, and request passes that null on unchanged.
     */
    private String getRequest(){
        try {
            JSONObject params = new JSONObject();
            params.put("os",DeviceUtil.getSystemName());
            params.put("imei",DeviceUtil.getDeviceId());
            params.put("osversion",DeviceUtil.getVersionId());
            params.put("network",DeviceUtil.getAPNType());
            params.put("version",DeviceUtil.getVersionCode());
            params.put("core","2.1.2");
            return params.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestHtml(BaseCallBack<ApiResponse<String>> callBack, String newsId){
        requestData(ApiNews.init().requestNewsHtml(newsId),callBack);
    }

    public void requestRead(BaseCallBack<JsonObject> callBack,String newsId){
        // The full endpoint URL is built from ApiConstance.API_CORE plus a fixed path, instead of
        // a base URL set on the API interface.
        requestNewsReadCall = ApiNews.init().requestNewsRead(ApiConstance.API_CORE+"service/app/29/readnews/textToSpeech",newsId);
        requestData(requestNewsReadCall,callBack);
    }

    public void cancleRead(){
        // Cancels only when a call exists and isExecuted reports true; when no read has been
        // requested, nothing happens.
        if (requestNewsReadCall != null && requestNewsReadCall.isExecuted()){
            requestNewsReadCall.cancel();
        }
    }
}
