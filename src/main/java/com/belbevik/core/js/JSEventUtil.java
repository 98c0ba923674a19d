/*
 * Relays app events between web pages. A page registers JS callback indices under an event name,
 * and any page can trigger an event. A trigger is posted to the single app-scoped JsViewModel, and
 * a forever-observer per web view replies to every index that view registered for the event.
 * Registrations are kept in a static map keyed by the web view's hash code, so they live for the
 * whole process and are shared by all callers. unRegisterEvent removes the observer once a view
 * has no events left.
 */
package com.belbevik.core.js;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSEventUtil {
    /**
     * Maps web view hash code → event name → callback indices registered for that event.
     */
    public static final HashMap<Integer, HashMap<String, ArrayList<Integer>>> mJSEvent = new HashMap<>();
    private static ViewModelProvider mApplicationProvider;
    /**
     * Holds one observer per web view key so that unRegisterEvent can detach the same instance it
     * attached.
     */
    private static final HashMap<Integer, Observer<JSEventBean>> mObservers = new HashMap<>();

    /**
     * One observeForever is kept per web view, and it is removed once the last event of that web
     * view is unregistered.
     */
    public static void registerEvent(final LoadingX5WebView webView, String event, int index) {
        int key = webView.hashCode();
        if (mJSEvent.containsKey(key)) {
            HashMap<String, ArrayList<Integer>> data = mJSEvent.get(key);
            if (data != null) {
                if (data.containsKey(event)) {
                    ArrayList<Integer> datas = data.get(event);
                    // The same index is never stored twice for one event, so registering index 3
                    // twice still yields one push per trigger.
                    if (datas != null && !datas.contains(index)) {
                        datas.add(index);
                    }
                } else {
                    ArrayList<Integer> indexs = new ArrayList<>();
                    indexs.add(index);
                    data.put(event, indexs);
                }
            }
        } else {
            ArrayList<Integer> indexs = new ArrayList<>();
            indexs.add(index);
            HashMap<String, ArrayList<Integer>> data = new HashMap<>();
            data.put(event, indexs);
            mJSEvent.put(webView.hashCode(), data);
        }
        // Built only when this view has no observer yet. It captures webView, so the view stays
        // reachable from the LiveData until the observer is removed.
        Observer<JSEventBean> observer = mObservers.containsKey(key) ? null : new Observer<JSEventBean>() {
            @Override
            public void onChanged(JSEventBean jsEventBean) {
                // The lookup happens when the event fires, so an unregister after this point stops
                // replies for that event.
                if (mJSEvent.containsKey(webView.hashCode())) {
                    HashMap<String, ArrayList<Integer>> data = mJSEvent.get(webView.hashCode());
                    if (data != null && data.containsKey(jsEventBean.getEvent())) {
                        ArrayList<Integer> datas = data.get(jsEventBean.getEvent());
                        if (datas != null) {
                            // Sends one reply per registered index; for example, indices [2, 7]
                            // give two replies that carry the same params as their result.
                            for (Integer i : datas) {
                                JSONObject reply = new JSONObject();

                                try {
                                    reply.put("index", i);
                                    reply.put("api", JsToAndroidRoute.C2S_APP_EVENT_REGISTER);
                                    reply.put("keepAlive", "1");
                                    // getParams holds the params object as JSON text, set in
                                    // triggerAppEvent, and it is parsed back into an object here.
                                    reply.put("result", new JSONObject(jsEventBean.getParams()));
                                    webView.toReply(reply);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        };
        if (observer != null) {
            mObservers.put(key, observer);
            // observeForever has no lifecycle owner, so the observer stays attached until
            // unRegisterEvent removes it.
            getAppScopeVM(JsViewModel.class).mJSEventLiveData.observeForever(observer);
        }
        // This acknowledgement is sent on every call, even when the index was already registered.
        JSONObject reply = new JSONObject();
        try {
            reply.put("index", index);
            reply.put("api", JsToAndroidRoute.C2S_APP_EVENT_REGISTER);
            reply.put("keepAlive", "1");
            reply.put("result", true);
            webView.toReply(reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the event together with every index under it; an unknown view or event changes
     * nothing. The view's entry stays in mJSEvent as an empty map, so a later registerEvent takes
     * the existing-key branch and attaches a fresh observer, since the old one was removed.
     */
    public static void unRegisterEvent(LoadingX5WebView webView, String events) {
        int key = webView.hashCode();
        if (mJSEvent.containsKey(key)) {
            HashMap<String, ArrayList<Integer>> data = mJSEvent.get(key);
            if (data != null) {
                data.remove(events);
                if (data.isEmpty()) {
                    Observer<JSEventBean> observer = mObservers.remove(key);
                    if (observer != null) {
                        getAppScopeVM(JsViewModel.class).mJSEventLiveData.removeObserver(observer);
                    }
                }
            }
        }
    }

    /**
     * Expects text such as {"api":…, "index":"4", "data":{"event":"e","params":{…}}}; index may be
     * a string or a number, because getAsString accepts both. A missing field or malformed JSON
     * throws inside the try, so nothing is posted and no reply is sent.
     */
    public static void triggerAppEvent(Object message, LoadingX5WebView webView) {
        try {
            JsonObject result = GsonUtils.fromJson(message.toString(), JsonObject.class);
            String api = result.get("api").getAsString();
            int index = Integer.parseInt(result.get("index").getAsString());
            String event = result.get("data").getAsJsonObject().get("event").getAsString();
            JsonObject params = result.get("data").getAsJsonObject().getAsJsonObject("params");
            JSEventBean jsEventBean = new JSEventBean();
            jsEventBean.setEvent(event);
            jsEventBean.setApi(api);
            jsEventBean.setIndex(index);
            jsEventBean.setParams(params.toString());
            // Reaches every web view whose observer is attached and has this event registered,
            // including the sender if it registered the event.
            getAppScopeVM(JsViewModel.class).triggerJSEvent(jsEventBean);
            JSONObject reply = new JSONObject();
            try {
                reply.put("index", index);
                reply.put("api", api);
                reply.put("result", true);
                webView.toReply(reply);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the provider once, with the application as owner, so every call returns the same
     * JsViewModel instance; that shared instance is what carries a trigger from one web view to
     * the observers of another. Utils.getApp() must be a BaseApp.
     */
    protected static <T extends ViewModel> T getAppScopeVM(Class<T> clz) {
        if (null == mApplicationProvider) {
            mApplicationProvider = new ViewModelProvider((BaseApp) Utils.getApp(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp()));
        }
        return mApplicationProvider.get(clz);
    }

}
