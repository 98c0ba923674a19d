/*
 * Exposes one shared instance that builds the city-list request with PolitcsCore and passes it,
 * with the caller's callback, to the inherited requestData.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.component_politics.askPolitics.bean.CityBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class PoliticsLocationRepository extends BaseRepository {

    /**
     * Created once when the class loads, so instance() returns the same object on every call.
     */
    private final static PoliticsLocationRepository POLITICS_LOCATION_REPOSITORY = new PoliticsLocationRepository();

    public static PoliticsLocationRepository instance(){
        return POLITICS_LOCATION_REPOSITORY;
    }

    /**
     * 请求政务服务城市数据
     * @param back 返回回调
     */
    public void request_politicslocations(BaseCallBack<ApiResponse<List<CityBean>>> back){
        requestData(PolitcsCore.init().requestPoliticsCits(), back);
    }
}
