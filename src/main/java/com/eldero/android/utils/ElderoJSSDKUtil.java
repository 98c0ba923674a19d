package com.eldero.android.utils;

import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.jscomplat.utils.ElderoUtils;

public class ElderoJSSDKUtil {

    // A call of the JIS user service, as the JS-SDK makes it
    public static PostRequest postJisInterface(String method, String params, boolean isJson) {
        // Passes through to the older JIS entry point of ElderoUtils unchanged.
        return ElderoUtils.postJisInterfaceOld(method, params, isJson);
    }
}
