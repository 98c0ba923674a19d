/*
 * Earlier bridge for page messages. It takes the JSON array string that the page's postMessage
 * sends, ignores ready messages, and publishes any other first element as a RouteBean on
 * changeMutableLiveData for observers to route.
 */
package com.belbevik.core.js;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import org.json.JSONArray;
import org.json.JSONException;

@Deprecated
public class JavascriptInterface {

    Gson gson;
    private Context context;

    public JavascriptInterface(Context context) {
        this.context = context;
         gson = new Gson();
    }

    public final UnPeekLiveData<RouteBean> changeMutableLiveData = new UnPeekLiveData<>();

    /**
     * js 调用 postmessage 会默认传递一个参数json数组字符串
     */
    @android.webkit.JavascriptInterface
    public void postMessage(final String msg) {
        try {
            JSONArray jsonArray = new JSONArray(msg);
            // An empty array is ignored without logging.
            if (jsonArray.length() == 0) return;
            Object o=jsonArray.get(0);
            String api=JSONUtils.filterString(o.toString(),"api");
            if(JsToAndroidRoute.READY_JS.equals(api)){
                //js初始化完成

            }else{
                final RouteBean routeBean = gson.fromJson(o.toString(), RouteBean.class);
                // The WebView calls @JavascriptInterface methods on a background thread, while
                // LiveData.setValue must run on the main thread, so the value is set inside
                // runOnUiThread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeMutableLiveData.setValue(routeBean);
                        Log.e("qwh","postMessage=="+msg);

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("qwh","JSONException=="+e.getLocalizedMessage());
        }
    }

}
