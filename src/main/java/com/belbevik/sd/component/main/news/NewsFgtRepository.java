/*
 * An eagerly created singleton that builds the channel-list and base-config calls from ApiApp and
 * passes each one, with the caller's callback, to the inherited requestData.
 */
package com.belbevik.sd.component.main.news;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

public class NewsFgtRepository extends BaseRepository {
    private final static NewsFgtRepository REPOSITORY = new NewsFgtRepository();
    public static NewsFgtRepository instance(){
        return REPOSITORY;
    }

    /**
     * appCode is passed on to requestChannelList.
     */
    public void request(BaseCallBack<ApiResponse> callBack, String appCode){
        requestData(ApiApp.init().requestChannelList(appCode), callBack);
    }

    public void requestConfig(BaseCallBack<ApiResponse> callBack){
        requestData(ApiApp.init().requestBaseconfig(), callBack);
    }
}
