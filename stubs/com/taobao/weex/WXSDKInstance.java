package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.Map;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): one page instance; rendering a page draws nothing and reports, on the main thread, an empty
 * view and that the page rendered.
 */
public class WXSDKInstance {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void setNestedInstanceInterceptor(NestedInstanceInterceptor interceptor) {
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        main.post(() -> {
            if (destroyed || renderListener == null) {
                return;
            }
            View view = new FrameLayout(context);
            renderListener.onViewCreated(this, view);
            renderListener.onRenderSuccess(this, 0, 0);
        });
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        renderListener = null;
    }
}
