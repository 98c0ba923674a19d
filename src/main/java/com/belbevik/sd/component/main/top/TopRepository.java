/*
 * Picks the network call for a top-feed request from the channel key and passes it, with the
 * caller's callback, to the base repository's requestData; it also fetches the navigation theme.
 * One shared instance is used, and each getInstance call copies the logged-in user's id into
 * static state that the recommend request reads.
 */
package com.belbevik.sd.component.main.top;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.sd.net.ApiApp;

public class TopRepository extends BaseRepository {
    private static final TopRepository TOP_REPOSITORY = new TopRepository();
    /**
     * Stays 0 until a user is seen, and keeps the last id seen when getInstance later finds no
     * user.
     */
    private static int userId =0;
    int cnt=10;
    private String sdType = "sdRecommend";
    private String circleType = "circle";
    private String videoType = "video";

    private final String imei = DeviceUtil.getDeviceId();

    public static TopRepository getInstance() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            userId = userEntity.getId();
        }
        return TOP_REPOSITORY;
    }


    public void requestTopData(BaseCallBack<ApiResponse> callBack, int page, String key, String param, long lastTime) {

        if (sdType.equals(key)) {
            // The recommend endpoint takes an item offset rather than a page number: with 10 items
            // per page, page 1 gives 1 and page 3 gives (3-1)*10+1 = 21.
            requestData(ApiApp.init().requestRecommendNews(ApiConstance.API_DAGUAN + "recommend?", (page - 1) * 10 + 1, imei, cnt, userId), callBack);
        } else if (circleType.equals(key)) {
            requestData(ApiApp.init().requestQuanzi(page, key, "", ""), callBack);
        } else if (videoType.equals(key)) {
            requestData(ApiApp.init().getShortVideos(page, param), callBack);
        } else {
            // Any key other than the three named types falls through to the plain news request,
            // the only branch that passes lastTime.
            requestData(ApiApp.init().requestNews(page, key, param, lastTime), callBack);
        }
    }


    public void requestTopNav(BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiCore.init().requestTopNavs(ApiConstance.API_CORE+"v1/app/theme?theme=tt"), callBack);
    }


}
