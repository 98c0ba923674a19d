/*
 * Backs the live-post publishing screen: each public method hands a callback to the LiveRepository
 * singleton, and when the call answers it posts the outcome to one of the UnPeekLiveData fields
 * the screen observes. Loading a page of posts turns the raw response into a mixed list of ad,
 * red-packet and ordinary post beans, while publishing, deleting and editing each post a string.
 * The methods share only these fields, and results arrive through postValue, which LiveData
 * accepts from any thread.
 */
package com.belbevik.component_live.live.components;

import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveReleaseViewModel extends BaseViewModel {
    //发布直播回调
    public final UnPeekLiveData<String> mLiveReleaseData = new UnPeekLiveData<>();
    //发布直播内容
    public final UnPeekLiveData<List<CommonNewsBean>> mLiveReleaseContentData = new UnPeekLiveData.Builder<List<CommonNewsBean>>()
            .setAllowNullValue(true)
            .create();
    //发布直播删除
    public final UnPeekLiveData<String> mLiveReleaseDelData = new UnPeekLiveData<>();
    //发布直播编辑回调
    public final UnPeekLiveData<String> mLiveReleaseEditData = new UnPeekLiveData<>();
    //发布直播加载数据
    public final UnPeekLiveData<Boolean> mLiveLoadLoadData = initLoadLiveData();

    /**
     * 发布直播内容
     *
     * @param liveId
     * @param page
     */
    public void requestLiveReleaseContent(String liveId, int page) {
        // Loads the given page of posts; on error the content data gets null,
        // which is why that LiveData is built to allow null values.
        LiveRepository.instance().requestLiveReleaseContent(new BaseCallBack<ApiResponse>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveReleaseContentData.postValue(null);
            }

            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(ApiResponse response) {
                // The response data is serialized back to JSON with Gson and reparsed with
                // org.json, so each entry of the "infos" array can be checked by its "type" field
                // before a bean class is chosen.
                Gson gson = new Gson();
                List<CommonNewsBean> result = new ArrayList<>();
                try {
                    JSONObject jsonBody = new JSONObject(gson.toJson(response.getData()));
                    JSONArray infos = JSONUtils.filterArray(jsonBody, "infos");
                    // Without an "infos" array nothing is posted, so observers keep their previous
                    // value and see neither a list nor null.
                    if (infos == null) {
                        return;
                    }
                    for (int j = 0; j < infos.length(); j++) {
                        Object obj = infos.get(j);
                        // Dispatch example: an entry with type "ad" becomes an ADBean built from
                        // only its "body" object, type "redpacket" becomes a LiveMoneyBean from
                        // the whole entry, and any other type, such as "text", becomes a
                        // LiveReleaseBean; all go into one CommonNewsBean list in server order.
                        if (JsonUtils.getString(obj.toString(), "type").equals("ad")) {
                            ADBean adBean = gson.fromJson(JSONUtils.filterString(obj.toString(), "body"), ADBean.class);
                            result.add(adBean);
                        } else if (JsonUtils.getString(obj.toString(), "type").equals("redpacket")) {
                            LiveMoneyBean moneyBean = gson.fromJson(obj.toString(), LiveMoneyBean.class);
                            result.add(moneyBean);
                        } else {
                            LiveReleaseBean bean = gson.fromJson(obj.toString(), LiveReleaseBean.class);
                            result.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException ends the loop and is only logged; the entries parsed so far
                    // are still posted below, so a failure can yield a shorter or empty list
                    // rather than null.
                    e.printStackTrace();
                }
                mLiveReleaseContentData.postValue(result);
            }
        }, liveId, page);
    }

    /**
     * 发布直播接口
     *
     * @param liveId
     * @param gallery
     * @param body
     */
    public void releaseLive(String liveId, String gallery, String body) {
        LiveRepository.instance().releaseLive(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // Success posts the data's toString form, and the error branch posts the message
                // to the same field, so the observer can tell them apart only by the text itself.
                mLiveReleaseData.postValue(String.valueOf(response.getData().toString()));
            }

            @Override
            public void onError(String msg) {
                mLiveReleaseData.postValue(msg);
            }
        }, liveId, gallery, body);
    }

    /**
     * 删除直播信息
     */
    public void delLiveDetail(String itemId) {
        LiveRepository.instance().deleteLiveDetail(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                mLiveReleaseDelData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                // On failure only the base handling runs and mLiveReleaseDelData gets nothing, so
                // observers hear only of successful deletions.
                super.onError(msg);
            }
        }, itemId);
    }

    /**
     * 编辑直播信息
     */
    public void editDetail(String liveId, String itemId, String gallery, String body) {
        LiveRepository.instance().editLiveDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                mLiveReleaseEditData.postValue(response.getData().toString());
            }

            @Override
            public void onError(String msg) {
                // As with deletion, a failed edit posts nothing to mLiveReleaseEditData.
                super.onError(msg);
            }
        }, liveId, itemId, gallery, body);
    }
}
