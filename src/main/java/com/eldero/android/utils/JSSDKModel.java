/*
 * Passes each gateway call straight to a new JPaaSRequest; the nested callback interface only
 * re-extends JPaaSRequest's, so callers can use this class's name for it.
 */
package com.eldero.android.utils;

import com.eldero.android.complat.jpaas.JPaaSRequest;

// A JPaaS gateway call signed with the app's key
public class JSSDKModel {

    public interface requestCallBackData extends JPaaSRequest.requestCallBackData {
    }

    public void gateway(String sign, String appId, String interfaceId, String content, String timestamp, requestCallBackData callBackData) {
        new JPaaSRequest().gateway(sign, appId, interfaceId, content, timestamp, callBackData);
    }
}
