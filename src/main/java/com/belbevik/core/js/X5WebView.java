/*
 * An X5 WebView subclass that sets up its settings and injects a JavaScript message bridge into
 * each page it starts loading. The script in js queues page requests and posts them as JSON
 * through window.ReactNativeWebView, which reshapes the data and forwards it to
 * window.NativeWebView.postMessage. Replies come back through toReply. It dispatches a "message"
 * event on the document, and the injected script matches each reply to its pending callback by
 * index, or to a handler registered for its api.
 */
package com.belbevik.core.js;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.DeviceUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class X5WebView extends WebView {
    /**
     * The bridge setup runs only while window.__bridge_ready is unset, so injecting again on the
     * same page only reassigns window.ReactNativeWebView. Page requests get a "c2s_" api prefix
     * and an increasing index, and are flushed as an array. Keys starting with "_" go into params
     * and are not sent. Handlers registered through __bridge_ready get an "s2c_" prefix. The
     * built-in "exec" handler evaluates incoming data as an expression and answers with its value,
     * or with the error and result of a returned object.
     */
    String js = "!function(){var msgOffset,msgCache,msgCallbacks,flushTimer,bridges,Message,_post_message,_bridge_flush,_bridge_request,_bridge_on,_receiveMessageHandle_define,_receiveMessageHandle_request_callback,receiveMessageHandle;if(!window.__bridge_ready)return msgOffset=1,msgCache=[],msgCallbacks={},flushTimer=null,bridges={},Message=function(){this.index=msgOffset++,this.params=null,this.data=null,this.api=null,this.callback=null},_post_message=function(a){window.ReactNativeWebView&&window.ReactNativeWebView.postMessage(JSON.stringify(a))},_bridge_flush=function(){var a,b,c,d,e;if(0!=msgCache.length){for(a=msgCache,msgCache=[],b=[],c=0;c<a.length;c++)d=a[c],d instanceof Message?(e={api:d.api,data:d.data,index:d.index},msgCallbacks[d.index]=d):e=d,b.push(e);_post_message(b)}},_bridge_request=function(a,b,c){var d,e,f;if(a=\"c2s_\"+a,\"function\"==typeof b&&(c=b,b=null),d={},b&&\"object\"==typeof b)for(e in b)\"_\"==e.substr(0,1)&&(d[e.substr(1)]=b[e],delete b[e]);return f=new Message,f.data=b,f.api=a,f.params=d,c&&(f.callback=c),msgCache.push(f),_bridge_flush(),f},_bridge_on=function(a,b){a=\"s2c_\"+a,bridges[a]||(bridges[a]=[]),bridges[a].push(b)},_receiveMessageHandle_define=function(a){if(!a.api||!bridges[a.api])return!1;for(var b in bridges[a.api])bridges[a.api][b](a,function(b,c){a.useApi=a.api,delete a.api,a.result=c,a.error=b,msgCache.push(a),_bridge_flush()})},_receiveMessageHandle_request_callback=function(a){if(!a.index||!msgCallbacks[a.index])return!1;var b=msgCallbacks[a.index];return a.keepAlive||delete msgCallbacks[a.index],b.callback&&b.callback(a),!0},receiveMessageHandle=function(a){var b,c,d;if(a.source&&a.source!==window)return;try{b=JSON.parse(a.data)}catch(a){return}for(c in b)d=b[c],_receiveMessageHandle_request_callback(d)||_receiveMessageHandle_define(d)},window.addEventListener(\"message\",receiveMessageHandle),document.addEventListener(\"message\",receiveMessageHandle),_bridge_request(\"ready\",0,function(){}),_bridge_on(\"exec\",function(json,cb){_res=eval(\"(function(){try{return \"+json.data+\";}catch(e){};return {error:'error',result:null};})()\"),\"object\"==typeof _res&&\"undefined\"!=typeof _res.error?cb(_res.error,_res.result?_res.result:null):cb(null,_res)}),window.__bridge_ready=function(a){a(function(a,b,c){return\"function\"==typeof b&&(c=b,b=null),_bridge_request(a,b,function(a){\"function\"==typeof c&&c(a.error?a.error:null,a.result)})},function(a,b){_bridge_on(a,function(a,c){b(a.data,function(a,b){\"function\"==typeof c&&c(a,b)})})})},!0}();window.ReactNativeWebView={postMessage:function(a){var b,c;try{if(b=JSON.parse(a),!b||\"object\"!=typeof b)return;c=null,b.data&&(\"number\"==typeof b.data?c={value:b.data}:\"string\"==typeof b.data?c={string:b.data}:Array.isArray(b.data)?c={list:b.data}:\"object\"==typeof b.data&&(c=b.data)),b.data=c,a=JSON.stringify(b),window.NativeWebView.postMessage(a)}catch(d){}}}";
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigated URL is loaded in this same view, and true marks it handled.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // the default handling cancels the load on certificate errors
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Evaluated before super so the bridge exists from page start. Outgoing payloads are
            // reshaped: 5 becomes {"value":5}, a string {"string":...}, an array {"list":[...]},
            // an object stays as is, and a missing one becomes null.
            webView.evaluateJavascript(js, null);
            super.onPageStarted(webView, s, bitmap);

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }
    };

    public X5WebView(Context context) {
        super(context);
        setWebViewClient(client);
        initWebViewSettings();
        getView().setClickable(true);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWebViewClient(client);
        initWebViewSettings();
        getView().setClickable(true);
    }


    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();

        // The injected bridge needs JavaScript. LOAD_NO_CACHE below makes every page load fetch
        // from the network.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setTextZoom(100);
        webSetting.setDefaultTextEncodingName("UTF-8");

        String ua = webSetting.getUserAgentString();
        // For example, orgid 7, package a.b and version 1.0 append " chuangqi.o.7.a.b/1.0" to the
        // default agent.
        final String userSpecifiedSuffix = " chuangqi.o." + BaseApp.orgid + "." + DeviceUtil.getAppPackageName() + "/" + DeviceUtil.getVerName();
        webSetting.setUserAgentString(ua + userSpecifiedSuffix);
        Log.e("X5WebView", "mWebSettings.getUserAgentString()" + webSetting.getUserAgentString());

    }

    /**
     * Sends a reply to the page's bridge. The JSON object is wrapped in a one-element array and
     * stringified, because the listener parses event.data as JSON and walks it as a list. To reach
     * a waiting callback the reply needs that request's index, and keepAlive keeps the callback
     * registered.
     */
    public void toReply(JSONObject eventInitDict) {
        Log.e("X5WebView","eventInitDict: "+eventInitDict.toString());
        // For {"index":3} this yields {"data":JSON.stringify([{"index":3}])}, which the page turns
        // into a string.
        String script="{\"data\":JSON.stringify(["+eventInitDict.toString()+"])}";
        Log.e("X5WebView","传递json: "+script);
        // The MessageEvent constructor is tried first, with createEvent as the fallback where it
        // throws. The event has no source, so the script's source check lets it through.
        this.evaluateJavascript("(function () {" +
                "var event;" +
                "var data = "+script+";" +
                "try {" +
                "event = new MessageEvent('message', data);" +
                "} catch (e) {" +
                "event = document.createEvent('MessageEvent');" +
                "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                "}" +
                "document.dispatchEvent(event);" +
                "})();", null);
    }
}
