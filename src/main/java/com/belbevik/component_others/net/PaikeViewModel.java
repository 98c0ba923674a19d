/*
 * Turns the snapshot list, category and view-count replies into typed live data for the UI. Each
 * public method asks PaikeRepository for a raw JsonObject. Its callback sets loadMutableLiveData
 * to true when the request starts and to false on error. On success it picks out fields by key and
 * parses them with GsonUtils. The keyword search, "my" list and last-id paging all post to the
 * same mCommentData, so an observer receives whichever list came back most recently and cannot
 * tell which request produced it.
 */
package com.belbevik.component_others.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_others.bean.PaiKeBean;
import com.belbevik.component_others.bean.PaikeCateInfo;
import com.belbevik.component_others.bean.PaikeShareBean;
import com.belbevik.component_others.bean.PaikeTheme;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class PaikeViewModel extends BaseVideoViewModel {

    /**
     * Category list from request_paikesTheme.
     */
    public final UnPeekLiveData<List<PaikeTheme>> mCommentDataTheme = new UnPeekLiveData<>();
    /**
     * Shared by request_paikes, requestMyPaikes and requestPaikeDetailFromId; each one replaces
     * the list rather than adding to it.
     */
    public final UnPeekLiveData<List<PaiKeBean>> mCommentData = new UnPeekLiveData<>();
    /**
     * Set only when the list reply carries a non-empty share object.
     */
    public final UnPeekLiveData<PaikeShareBean> paikeShareBeanLiveData = new UnPeekLiveData<>();
    /**
     * Set only when the list reply carries a non-empty cateInfo object.
     */
    public final UnPeekLiveData<PaikeCateInfo> paikeCateinfoLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void request_paikes(String page, String keyword, String cateid) {
        PaikeRepository.instance().request_paikes(page, keyword, cateid, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject response) {
                // Only code 1 is handled; any other code posts nothing, and because onSdSuccess
                // does not touch the loading flag, the flag keeps its last value.
                int code = response.get("code").getAsInt();
                if (code == 1) {
                    JsonObject dataObject = response.getAsJsonObject("data");
                    // Each field is turned back into JSON text with toString(), so that GsonUtils
                    // can parse it into the target type.
                    String data = dataObject.get("infos").toString();
                    String share = dataObject.get("share").toString();
                    String cateInfo = dataObject.get("cateInfo").toString();
                    List<PaiKeBean> infos = GsonUtils.fromJson(data, new TypeToken<List<PaiKeBean>>() {
                    }.getType());
                    mCommentData.postValue(infos);
                    // The server can send an empty array in place of an object; toString() then
                    // gives "[]", which is skipped, so the share bean is only posted when a real
                    // object such as {"title":"..."} came back.
                    if (!TextUtils.isEmpty(share) && !"[]".equals(share)) {
                        PaikeShareBean shareBeans = GsonUtils.fromJson(share, new TypeToken<PaikeShareBean>() {
                        }.getType());
                        paikeShareBeanLiveData.postValue(shareBeans);
                    }

                    // Same guard as for share: an empty array "[]" is skipped, and only an object
                    // is parsed into PaikeCateInfo.
                    if (!TextUtils.isEmpty(cateInfo) && !"[]".equals(cateInfo)) {
                        PaikeCateInfo parsedCateInfo = GsonUtils.fromJson(cateInfo, new TypeToken<PaikeCateInfo>() {
                        }.getType());
                        paikeCateinfoLiveData.postValue(parsedCateInfo);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void request_paikesTheme() {
        PaikeRepository.instance().request_paikesTheme(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject response) {
                // There is no code check here; the whole "data" element is parsed as a list of
                // themes.
                String data = response.get("data").toString();
                List<PaikeTheme> themes = GsonUtils.fromJson(data, new TypeToken<List<PaikeTheme>>() {
                }.getType());
                mCommentDataTheme.postValue(themes);
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void requestMyPaikes(String page) {
        PaikeRepository.instance().requestMyPaikes(page, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject response) {
                // Like request_paikes, but only the infos list is read; share and cateInfo are
                // ignored even if present.
                int code = response.get("code").getAsInt();
                if (code == 1) {
                    JsonObject data = response.getAsJsonObject("data");
                    String infos = data.get("infos").toString();
                    List<PaiKeBean> infoEntryList = GsonUtils.fromJson(infos, new TypeToken<List<PaiKeBean>>() {
                    }.getType());
                    mCommentData.postValue(infoEntryList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void requestPaikeDetailFromId(String lastId, String includeId) {
        PaikeRepository.instance().requestPaikeDetailFromId(lastId, includeId, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject response) {
                // Walks data → infos directly and expects infos to be an array; there is no code
                // check, so the reply must carry this shape for a list to be posted.
                JsonArray data = response.get("data").getAsJsonObject().get("infos").getAsJsonArray();
                List<PaiKeBean> news = GsonUtils.fromJson(data.toString(), new TypeToken<List<PaiKeBean>>() {
                }.getType());
                // Posts the batch to the same mCommentData as the other list requests, replacing
                // the list that was there before.
                mCommentData.postValue(news);
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void addSnapshotPvNumber(String id) {
        PaikeRepository.instance().addSnapshotPvNumber(id, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            // The reply body is not read; success only clears the loading flag, the same as an
            // error does.
            @Override
            public void onSdSuccess(JsonObject response) {
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }
}
