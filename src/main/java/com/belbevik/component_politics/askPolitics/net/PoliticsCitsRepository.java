/*
 * Single shared access point for the city-list request. It is built on the NetServer from
 * PolitcsCore.init and run by BaseRepository.requestData with the caller's callback.
 */
package com.belbevik.component_politics.askPolitics.net;

import com.belbevik.component_politics.askPolitics.bean.CityBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class PoliticsCitsRepository extends BaseRepository {
    private static final PoliticsCitsRepository POLITICS_CITS_REPOSITORY = new PoliticsCitsRepository();

    public static PoliticsCitsRepository instance() {
        return POLITICS_CITS_REPOSITORY;
    }

    /**
     * The callback receives the typed ApiResponse; no parsing happens here.
     */
    public void request_politicscits(BaseCallBack<ApiResponse<List<CityBean>>> callBack) {
        requestData(PolitcsCore.init().requestPoliticsCits(), callBack);
    }
}
