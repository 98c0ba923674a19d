/*
 * Singleton gateway for red packet requests. requestMoneyResult sends the result path and a packet
 * id through ApiLive, and BaseRepository delivers the typed response to the callback.
 */
package com.belbevik.component_live.live.money;

import com.belbevik.component_live.net.ApiLive;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class LiveMoneyRepository extends BaseRepository {

    /**
     * Grabs a red packet
     */
    public static final String RED_MONEY_URL = "v2/app/live/redpacket/receive";

    /**
     * A red packet's result
     */
    public static final String RED_MONEY_RESULT_URL = "v2/app/live/redpacket/result";

    /**
     * Created eagerly when the class loads, and instance always returns this one object.
     */
    private static final LiveMoneyRepository REPOSITORY = new LiveMoneyRepository();

    public static LiveMoneyRepository instance() {
        return REPOSITORY;
    }

    public void requestMoneyResult(BaseCallBack<ApiResponse<LiveMoneyResultBean>> callBack, String redId) {
        requestData(ApiLive.getInstance().requestMoneyResult(RED_MONEY_RESULT_URL, redId), callBack);
    }
}
