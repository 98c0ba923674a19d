/*
 * Reports a user action on an article to a stat endpoint. init must run first: it sets the org id
 * and base URL that every report reuses. The public NotifyStat checks the fields in a string map,
 * then the private overload signs the request, encrypts the JSON payload and posts it without
 * blocking. Failures at any step are only logged and never reach the caller.
 */
package com.belbevik.eventreport.news;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belbevik.eventreport.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NotifyStatUtils {

    /**
     * Stays 0 until init runs, and the public NotifyStat refuses to send while it is not positive.
     */
    private static int mAppId;
    private static String BASE_URL;

    public static void init(int appId){
        mAppId = appId;
        // The trailing slash lets the request path be appended directly.
        BASE_URL = com.belbevik.core.util.AppUtils.getAppInfo().getString("BASE_URL_NOTIFY_STAT") + "/";
    }

    /**
     * Needs the keys articleId, title and publishTime, plus a non-empty action; each missing one
     * logs an error and returns. articleType and userId may be absent.
     */
    public static void NotifyStat(String action, HashMap<String, String> hashMap){
        if (mAppId <= 0){
            Log.e("NotifyStatUtils","未初始化，或初始化失败");
            return;
        }
        if (TextUtils.isEmpty(action)){
            Log.e("NotifyStatUtils","缺少当前行为");
            return;
        }

        String articleId = hashMap.get("articleId");
        if (TextUtils.isEmpty(articleId)){
            Log.e("NotifyStatUtils","缺少文稿id");
            return;
        }

        String articleType = hashMap.get("articleType");

        String title = hashMap.get("title");
        if (TextUtils.isEmpty(title)){
            Log.e("NotifyStatUtils","缺少文稿title");
            return;
        }
        String publishTime = hashMap.get("publishTime");
        if (TextUtils.isEmpty(publishTime)){
            Log.e("NotifyStatUtils","缺少文稿发布时间");
            return;
        } else if(!isLegalDate(publishTime)){
            Log.e("NotifyStatUtils","时间格式是yyyy-MM-dd HH:mm:ss");
            return;
        }

        String userId = hashMap.get("userId");
        NotifyStat(articleId,articleType,title,action,publishTime,userId);
    }

    /**
     * Every argument is already checked except articleType and userId, which may be null.
     */
    private static void NotifyStat(String articleId, String articleType, String title, String action, String publishTime, String userId){

        try {

            String timestamp = Utils.getTimeStamp_s();
            String noncestr = Utils.getNonceStr();
            // The same timestamp and nonce go into the query string below, so the receiver can
            // check the sign against them.
            String sign = Utils.getSign(mAppId+"",timestamp,noncestr);


            JSONObject userAgentInfo = Utils.getDeviceInfo();

            JSONObject requestJson = new JSONObject();

            requestJson.put("orgId",mAppId);
            requestJson.put("articleId",articleId);//String
            // Defaults to "article" when no type was given.
            requestJson.put("articleType",TextUtils.isEmpty(articleType)?"article":articleType);//String
            requestJson.put("title",title);//String
            requestJson.put("channel",3);//int
            requestJson.put("action",action);//String
            requestJson.put("publishTime",publishTime);//String
            requestJson.put("ud",userId);//String?
            requestJson.put("notifyId",null);//String?
            requestJson.put("userAgentInfo",null);//String?
            requestJson.put("deviceInfo",userAgentInfo);//deviceInfo

            // Only the encrypted string is sent, wrapped in a JSON object as {"data": ...}.
            String data = Utils.AESEncrypt(requestJson.toString());


            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("data",data);

            String json = new Gson().toJson(bodyMap);
            MediaType JSONS = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSONS, json);

            Request request = new Request.Builder()
                    .url(BASE_URL+"report/atc/p?timestamp="+timestamp+"&noncestr="+noncestr+"&orgid="+mAppId+"&sign="+sign)
                    .post(body)
                    .build();
            OkHttpClient client = OkhttpUtils.GetOkHttpClient();
            Call call = client.newCall(request);
            // The call is queued, so this method returns before any response; the callbacks run on
            // OkHttp's threads.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Log.e("NotifyStatUtils",e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == HttpURLConnection.HTTP_OK){
                        Log.e("NotifyStatUtils","上报成功");
                    } else {
                        Log.e("NotifyStatUtils",response.message());
                    }
                    // Closing the response frees its connection for reuse.
                    response.close();
                }
            });

        } catch (Exception e) {
            Log.e("NotifyStatUtils",e.getMessage());
        }
    }

    // Legal only if formatting the parsed value gives back the same text
    private static boolean isLegalDate(String date){
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A value with a single-digit month such as 1 fails, because formatting pads it to 01.
            // A day 30 in month 02 also fails, because lenient parsing rolls it into the next
            // month.
            return date.equals(format.format(format.parse(date)));
        } catch (Exception e) {
            return false;
        }
    }

}
