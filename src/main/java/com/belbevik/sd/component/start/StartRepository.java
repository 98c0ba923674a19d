/*
 * Holds one shared instance that fetches the launch configuration through ApiApp and hands the
 * call and the callback to the base repository's requestData.
 */
package com.belbevik.sd.component.start;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

public class StartRepository extends BaseRepository {
    private static final StartRepository START_REPOSITORY = new StartRepository();

    public static StartRepository instance(){
        return START_REPOSITORY;
    }

    public void request(BaseCallBack<ApiResponse<LauncherBean>> callBack){
        requestData(ApiApp.init().requestLaunchconfig(),callBack);
    }
}
