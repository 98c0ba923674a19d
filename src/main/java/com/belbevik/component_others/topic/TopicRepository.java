/*
 * Wraps the topic-related network calls: category topic lists, the user's own topics, topic
 * categories, publishing a topic and topic detail. Each method builds its request through
 * OthersCore.init() and hands it, together with the caller's callback, to the inherited
 * requestData. One shared instance is reached through instance(). The class keeps no other state,
 * so every method only forwards its arguments.
 */
package com.belbevik.component_others.topic;

import com.google.gson.JsonObject;
import com.belbevik.component_others.net.OthersCore;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class TopicRepository extends BaseRepository {

    /**
     * Created when the class loads, so every instance() call returns this same object.
     */
    private static final TopicRepository REPOSITORY = new TopicRepository();

    public static TopicRepository instance() {
        return REPOSITORY;
    }


    /**
     * 根据话题分类获取话题列表
     *
     * @param catid      话题分类id
     * @param page       页码
     * @param callback   回调
     */
    public void requestExposeList(String catid, int page, BaseCallBack<JsonObject> callback) {
        // page+"" turns the int into its decimal string, so page 2 is sent as "2".
        requestData(OthersCore.init().requestExposeLists(catid, page+""), callback);
    }
    /**
     * 我的话题
     *
     * @param page       页码
     * @param callback   回调
     */
    public void requestMyExpose(int page, BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestMyExpose(page+""), callback);
    }
    /**
     * 请求话题分类
     *
     * @param callback 回调
     */
    public void requestExposeTheme(BaseCallBack<JsonObject> callback) {
        requestData(OthersCore.init().requestExposeTheme(), callback);
    }
    /**
     * 发布话题
     */
    public void uploadExposes(String title, String cateid, String body, String contact, String phone,
                              String issecret, String addr,
                              String addrDetail,String lat,
                              String lng,String gallery, BaseCallBack<JsonObject> baseCallBack) {
        // The eleven strings go to OthersCore in the same order they are received, with no checks
        // or defaults applied here.
        requestData(OthersCore.init().uploadExposes(title,cateid,body,contact,phone,issecret,addr,
                addrDetail,lat,lng,gallery), baseCallBack);
    }

    public void requestExposeDetail(String id, BaseCallBack<JsonObject> baseCallBack) {
        // The second argument is fixed to "app" for every detail request.
        requestData(OthersCore.init().requestExposeDetail(id,"app"), baseCallBack);
    }
}
