/*
 * Turns topic repository responses into LiveData for the topic screens. Each request method passes
 * TopicRepository a BaseCallBack. On success the callback pulls the response's "data" object apart
 * with Gson and posts beans or messages. On error most callbacks post null or the error text so
 * observers can leave their loading state. liveData is written by both requestExposeList and
 * requestMyExpose. themedetailData is filled from the same response as the list in
 * requestExposeList.
 */
package com.belbevik.component_others.topic;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

public class TopicViewModel extends BaseVideoViewModel {

    /**
     * Built with the plain constructor, unlike the fields below, which are created with
     * setAllowNullValue(true).
     */
    public final UnPeekLiveData<List<TopicThemeBean>> mCommentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<TopicListBean>> liveData = new UnPeekLiveData.Builder<List<TopicListBean>>()
            .setAllowNullValue(true).create();
    public final UnPeekLiveData<TopicThemeBean> themedetailData = new UnPeekLiveData.Builder<TopicThemeBean>()
            .setAllowNullValue(true).create();
    public final UnPeekLiveData<String> mCommentDataTheme  = new UnPeekLiveData<>();
    public final UnPeekLiveData<TopicDetailBean> detailData = new UnPeekLiveData.Builder<TopicDetailBean>()
            .setAllowNullValue(true).create();

    public final UnPeekLiveData<String> totalData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true).create();
    /**
     * Loading flag from the base class: uploadExposes posts true when it starts and false on
     * error, and requestExposeDetail posts null on error.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    /**
     * 根据话题获取话题列表
     *
     * @param catid     话题id
     * @param page      页码
     */
    public void requestExposeList(String catid, int page) {
        TopicRepository.instance().requestExposeList(catid, page, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // Expects {"data":{"infos":[...],"cateInfo":{...}}}; a missing key or a wrong type
                // throws here instead of posting anything.
                String infos = jsonObject.getAsJsonObject("data").getAsJsonArray("infos").toString();
                String cateInfo = jsonObject.getAsJsonObject("data").getAsJsonObject("cateInfo").toString();
                List<TopicListBean> commentBeans = new Gson().fromJson(infos, new TypeToken<List<TopicListBean>>() {
                }.getType());
                TopicThemeBean themeBean = new Gson().fromJson(cateInfo, new TypeToken<TopicThemeBean>() {
                }.getType());
                // The post list is posted before the category info; both use postValue, so
                // observers receive them later on the main thread.
                liveData.postValue(commentBeans);
                themedetailData.postValue(themeBean);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // On failure only the list gets null; themedetailData keeps its previous value.
                liveData.postValue(null);
            }
        });
    }

    /**
     * 我的话题
     *
     * @param page      页码
     */
    public void requestMyExpose(int page) {
        TopicRepository.instance().requestMyExpose(page, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // Unlike requestExposeList, only "infos" is read here, so no category info is
                // posted.
                String infos = jsonObject.getAsJsonObject("data").getAsJsonArray("infos").toString();
                List<TopicListBean> commentBeans = new Gson().fromJson(infos, new TypeToken<List<TopicListBean>>() {
                }.getType());
                liveData.postValue(commentBeans);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                liveData.postValue(null);
            }
        });
    }

    /**
     * 获取话题分类列表
     *
     * @param isLoadMore 为true时将列表重复填充至至少20条
     */
    public void requestExposeThemes(boolean isLoadMore) {
        TopicRepository.instance().requestExposeTheme(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                List<TopicThemeBean> commentBeans = new Gson().fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("infos"), new TypeToken<List<TopicThemeBean>>() {
                }.getType());
                // total is read as a string and posted before the category list.
                String total = jsonObject.getAsJsonObject("data").get("total").getAsString();
                totalData.postValue(total);
                // The size check keeps the loop below from spinning forever on an empty list.
                if (isLoadMore && commentBeans != null && commentBeans.size() > 0) {
                    // 数据不足20条时，集合重复追加自身，直至凑满20条
                    while (commentBeans.size() < 20) {
                        // Each pass appends the list to itself, doubling it: 3 items become 6,
                        // then 12, then 24. The result is therefore at least 20 and often more,
                        // and it repeats the same objects.
                        commentBeans.addAll(commentBeans);
                    }
                }
                // setValue only works on the main thread, unlike the postValue calls elsewhere, so
                // this relies on the callback running there.
                mCommentData.setValue(commentBeans);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mCommentData.postValue(null);
            }
        });
    }

    /**
     * 发布话题
     *
     */
    public void uploadExposes(String title, String cateid, String body, String contact,
                              String phone, String issecret, String addr,
                              String addrDetail,String lat,
                              String lng,String gallery) {
        TopicRepository.instance().uploadExposes(title,cateid,body,contact,phone,issecret,addr,addrDetail,lat,lng,gallery,new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                // Overrides the base behaviour without calling super and raises the loading flag
                // instead.
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                String msg = "发布成功";
                // Only code 1 counts as success. A score of 5 yields "发布成功,获得5积分", and a score of
                // 0 yields "发布成功！".
                if (jsonObject.get("code").getAsInt()==1) {
                    int score = jsonObject.getAsJsonObject("score").get("score").getAsInt();
                    if(score > 0){
                        msg += ","+"获得"+score+"积分";
                        mCommentDataTheme.postValue(msg);
                    }else{
                        msg += "！";
                        mCommentDataTheme.postValue(msg);
                    }
                } else {
                    // Any other code shows the server's errmsg after "发布失败：".
                    msg = jsonObject.get("errmsg").getAsString();
                    msg ="发布失败："+msg;
                    mCommentDataTheme.postValue(msg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On a request error the loading flag drops and the raw error text is shown as the
                // message.
                loadMutableLiveData.postValue(false);
                mCommentDataTheme.postValue(errorMsg);
            }
        });
    }

    public void requestExposeDetail(String id) {
        TopicRepository.instance().requestExposeDetail(id, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                super.onPreLoad();
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                // The whole "data" object is parsed as the detail bean.
                String infos = jsonObject.getAsJsonObject("data").toString();
                TopicDetailBean detailBean = new Gson().fromJson(infos,
                        new TypeToken<TopicDetailBean>() {
                }.getType());

                detailData.postValue(detailBean);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // A failed detail request posts null to the loading flag and leaves detailData
                // unchanged.
                loadMutableLiveData.postValue(null);

            }
        });
    }
}
