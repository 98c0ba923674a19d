/*
 * Builds usage reports for a statistics service and sends them through JPaaSRequest. The three
 * instance methods each fix a statistics type (1 use, 2 leaving a page, 3 error) and pass it to
 * reqeustCountNew. That method fills every report field, sending 0 or an empty string for fields
 * the type does not use. It also adds a device id, a timestamp-based unique code and an MD5 token.
 * The two static methods build a type-1 report from device and login helpers, then hand its JSON
 * to JPaaSRequest.createSigh. None of the methods returns a result, and responses go only to a
 * debug log or to empty callbacks.
 */
package com.eldero.android.jssdklib.intent;

import android.util.Log;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.NetworkUtils;
import com.eldero.android.jscomplat.utils.PhoneUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CountModel {
    /**
     * Sends a type-1 report. Page count, end time and the error fields go out as 0 and the reason
     * as an empty string, so only start time, region, network and operator carry data.
     */
    public void countUseInfo(String key,String secret,String uuid,String region,String netWork,String networkOperators,String isPreview,long starttime){
        reqeustCountNew(key,secret,1,uuid,region,netWork,networkOperators,isPreview,0,starttime,0,0,0,"");
    }

    /**
     * Sends a type-2 report with region, network and operator empty. pageNumber, starttime and
     * endtime describe the visit, for example 3 pages between the given start and end times.
     */
    public void countExitInfo(String key,String secret,String uuid,String isPreview,int pageNumber,long starttime,long endtime){
        reqeustCountNew(key,secret,2,uuid,"","","",isPreview,pageNumber,starttime,endtime,0,0,"");
    }

    /**
     * Sends a type-3 report with pageNumber, start and end times as 0 and only errorType,
     * errorTime and errorReason filled in.
     */
    public void countErrorInfo(String key,String secret,String uuid,String isPreview,int errorType,long errorTime,String errorReason){
        reqeustCountNew(key,secret,3,uuid,"","","",isPreview,0,0,0,errorType,errorTime,errorReason);
    }

    /**
     * 用户访问信息统计
     */
    private void reqeustCountNew(String key,String secret,int statisticsType,String uuid,String region,String netWork,String networkOperators,String isPreview,int pageNumber,long starttime,long endtime,int errorType,long errorTime,String errorReason) {

        // A single Date is read once so that uniquecode and the number hashed into tokenuuid carry
        // the identical millisecond. Two separate clock reads could differ.
        Date date = new Date();
        //请求参数
        Map<String, String> dParams = new HashMap<>();
        dParams.put("key", key);
        dParams.put("secret", secret);
        // Numbers become strings by concatenation with an empty string, so type 2 is sent as "2".
        // The map holds only String values.
        dParams.put("statisticsType", statisticsType + "");//统计类型1 使用信息统计，2离开页面信息统计,3应用异常

        dParams.put("uuid", uuid);//用户ID
        dParams.put("region", region);//区域名称
        dParams.put("terminalType", "2");//终端类型

        dParams.put("netWork", netWork);
        dParams.put("channel", "3");

        dParams.put("isPreview", isPreview);//是否游客模式
        dParams.put("pageNumber", pageNumber + "");//停留页数
        dParams.put("starttime", starttime + "");//开始时间
        dParams.put("endtime", endtime + "");//结束时间
        dParams.put("networkoperators", networkOperators);//网络运营商
        dParams.put("errorType", errorType + "");//错误类型
        dParams.put("errorTime", errorTime + "");//错误发生时间
        dParams.put("errorReason", errorReason);//错误原因

        dParams.put("udid", ConstantNew.UUID);//设备号ID
        dParams.put("uniquecode", date.getTime() + "");//唯一标识
        // The token is the MD5 of the same timestamp, a fixed string and ConstantNew.UUID, joined
        // in that order.
        dParams.put("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + ConstantNew.UUID));//token

        // Both success and failure only write the returned message to the debug log under tag HC.
        // Nothing is retried or reported to the caller.
        JPaaSRequest.post("jmopennzjk", "yyyhsjtj", dParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                Log.d("HC", msg);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("HC", msg);
            }
        });

    }


    /**
     * Builds a complete type-1 report without caller input. The user id comes from
     * ElderoUtils.getLoginName, network type and SIM operator code come from the utility classes,
     * and key and secret are fixed values.
     */
    public static void requestSocialLicenseCount() {
        // One clock reading feeds starttime, uniquecode, the token and the last argument to
        // createSigh, so all four carry the same number.
        long starttime_l = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.encryptMD5ToString(starttime_l + "318qwe" + ConstantNew.UUID);
        //请求参数
        Map<String, String> dParams = new HashMap<>();
        dParams.put("key", "YOUR_SOCIAL_LICENSE_APP_KEY");//应用标识key
        dParams.put("secret", "YOUR_SOCIAL_LICENSE_APP_SECRET");//秘钥
        dParams.put("statisticsType", "1");//统计类型1 使用信息统计，2离开页面信息统计,3应用异常
        dParams.put("uuid", ElderoUtils.getLoginName());//* 用户ID
        dParams.put("region", "");//区域名称,默认为空
        dParams.put("terminalType", "2");//终端类型
        dParams.put("netWork", NetworkUtils.getNetworkType());//* 联网方式
        dParams.put("networkoperators", PhoneUtils.getSimOperatorCode());//SIM卡运营商代码
        dParams.put("channel", "3");

        dParams.put("isPreview", "0");//* 是否游客模式

        dParams.put("pageNumber", "0");//停留页数
        dParams.put("starttime", String.valueOf(starttime_l));//开始时间
        dParams.put("endtime", "0");//结束时间
        dParams.put("errorType", "0");//错误类型
        dParams.put("errorTime", "0");//错误发生时间
        dParams.put("errorReason", "");//错误原因
        //设备号ID
        dParams.put("udid", ConstantNew.UUID);
        //唯一标识
        dParams.put("uniquecode", starttime_l + "");
        //token
        dParams.put("tokenuuid", tokenuuid);

        // Unlike reqeustCountNew, the map is serialized to a JSON string and passed to createSigh
        // with the same two service names and the timestamp. Both callbacks are empty, so the
        // outcome is discarded.
        JSONObject j = new JSONObject(dParams);
        String strJson = j.toString();
        new JPaaSRequest().createSigh("jmopennzjk", "yyyhsjtj", strJson, starttime_l + "", new JPaaSRequest.requestCallBackData() {
            @Override
            public void success(String json) {
            }

            @Override
            public void fail(String msg) {

            }
        });

    }


    //工商营业执照
    public static void requestBussnessLicenceCount() {
        // Builds the same report as requestSocialLicenseCount except for the key and secret
        // values. Any change to the report fields has to be made in both bodies to keep them
        // alike.
        long starttime_l = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.encryptMD5ToString(starttime_l + "318qwe" + ConstantNew.UUID);
        //请求参数
        Map<String, String> dParams = new HashMap<>();
        dParams.put("key", "YOUR_BUSINESS_LICENCE_APP_KEY");//应用标识key
        dParams.put("secret", "YOUR_BUSINESS_LICENCE_APP_SECRET");//秘钥
        dParams.put("statisticsType", "1");//统计类型1 使用信息统计，2离开页面信息统计,3应用异常

        dParams.put("uuid", ElderoUtils.getLoginName());//* 用户ID
        dParams.put("region", "");//区域名称,默认为空
        dParams.put("terminalType", "2");//终端类型
        dParams.put("netWork", NetworkUtils.getNetworkType());//* 联网方式
        dParams.put("networkoperators", PhoneUtils.getSimOperatorCode());//SIM卡运营商代码
        dParams.put("channel", "3");

        dParams.put("isPreview", "0");//* 是否游客模式

        dParams.put("pageNumber", "0");//停留页数
        dParams.put("starttime", String.valueOf(starttime_l));//开始时间
        dParams.put("endtime", "0");//结束时间
        dParams.put("errorType", "0");//错误类型
        dParams.put("errorTime", "0");//错误发生时间
        dParams.put("errorReason", "");//错误原因
        //设备号ID
        dParams.put("udid", ConstantNew.UUID);
        //唯一标识
        dParams.put("uniquecode", starttime_l + "");
        //token
        dParams.put("tokenuuid", tokenuuid);

        JSONObject j = new JSONObject(dParams);
        String strJson = j.toString();
        new JPaaSRequest().createSigh("jmopennzjk", "yyyhsjtj", strJson, starttime_l + "", new JPaaSRequest.requestCallBackData() {
            @Override
            public void success(String json) {
            }

            @Override
            public void fail(String msg) {

            }
        });


    }

}
