/*
 * Singleton gateway that turns live-stream actions into ApiLive calls: detail lookup, pages of
 * released content, posting and editing entries, like counts, red packages and deletion. Each
 * method hands the resulting call and the caller's callback to the inherited requestData. Only
 * requestLive signs its request. It hashes a fixed salt followed by the current millisecond
 * timestamp with MD5, then sends both the hash and that same timestamp so the two can be checked
 * together. The two map-based methods share the releaseLive endpoint.
 */
package com.belbevik.component_live.live;

import com.belbevik.component_live.live.money.LiveMoneyRepository;
import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.tencent.smtt.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public class LiveRepository extends BaseRepository {

    /**
     * Created once, when the class loads, and shared by every caller through instance().
     */
    private static final LiveRepository REPOSITORY = new LiveRepository();

    public static LiveRepository instance() {
        return REPOSITORY;
    }

    public void requestLive(BaseCallBack<ApiResponse<LiveBean>> callBack, String liveId, String page) {
        // The clock is read once here and that one value is both hashed and sent, so the timestamp
        // and the hash always match.
        long now = System.currentTimeMillis();
        // request signature: md5(salt + timestamp)
        String key = "YOUR_LIVE_API_SALT";
        key = key + now;
        // For example, with now = 1234 the hashed input is the salt with "1234" appended, and the
        // hex digest becomes the key argument.
        key = Md5Utils.getMD5(key);
        requestData(ApiLive.getInstance().requestLiveDetail(page, liveId, key, now + ""), callBack);
    }

    public void requestLiveReleaseContent(BaseCallBack<ApiResponse> callBack, String liveCode, int page) {
        // The page number is sent as its decimal string, so 2 becomes "2".
        requestData(ApiLive.getInstance().requestLiveReleaseContent(liveCode, page + ""), callBack);
    }

    public void releaseLive(BaseCallBack<ApiResponse> callBack, String pid, String gallery, String body) {
        Map<String, String> map = new HashMap<>();
        map.put("id", pid);
        map.put("gallery", gallery);
        map.put("body", body);
        requestData(ApiLive.getInstance().releaseLive(map), callBack);
    }

    public void requestLiveLikeNum(BaseCallBack<ApiResponse<String>> callBack, String liveCode, String num) {
        requestData(ApiLive.getInstance().requestLiveLikeNum(liveCode, num), callBack);
    }

    public void requestRedPackage(BaseCallBack<ApiResponse> callBack, String liveId, String redId) {
        // Passes LiveMoneyRepository.RED_MONEY_URL as the request URL, together with the live and
        // red-package ids.
        requestData(ApiLive.getInstance().requestRedPackage(LiveMoneyRepository.RED_MONEY_URL, liveId, redId), callBack);
    }

    public void deleteLiveDetail(BaseCallBack<ApiResponse<String>> callBack, String id) {
        requestData(ApiLive.getInstance().deleteLiveDetail(id), callBack);
    }

    public void editLiveDetail(BaseCallBack<ApiResponse> callBack, String id, String itemid, String gallery, String body) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("itemid", itemid);
        map.put("gallery", gallery);
        map.put("body", body);
        // Goes through the same releaseLive endpoint as a new release; the extra itemid key is the
        // only difference from the map that releaseLive builds.
        requestData(ApiLive.getInstance().releaseLive(map), callBack);
    }

}
