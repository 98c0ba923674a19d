package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadService: a frame put in the target's place that holds the target and
 * shows one callback's page over it, or the target alone on success.
 */
public class LoadService {
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private View shown;

    LoadService(View target, List<Callback> registered, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        for (Callback callback : registered) {
            // each service shows its own copy of the page
            try {
                // The library copies each registered Callback by serialization; this stub builds a
                // fresh one through its no-argument constructor instead, so a Callback without one
                // fails here and state set on the registered instance is not carried over.
                java.lang.reflect.Constructor<? extends Callback> constructor = callback.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                callbacks.put(callback.getClass(), constructor.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Callback needs a no-argument constructor: " + callback.getClass(), e);
            }
        }
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public void showSuccess() {
        show(null);
    }

    public void showCallback(Class<? extends Callback> callback) {
        callback(callback);
        show(callback);
    }

    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        Context context = loadLayout.getContext();
        transport.order(context, callback(callback).getRootView(context, onReloadListener));
        return this;
    }

    private Callback callback(Class<? extends Callback> callback) {
        Callback found = callbacks.get(callback);
        if (found == null) {
            throw new IllegalArgumentException("Callback not registered with LoadSir: " + callback);
        }
        return found;
    }

    private void show(final Class<? extends Callback> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(callback));
            return;
        }
        if (shown != null) {
            loadLayout.removeView(shown);
            shown = null;
        }
        if (callback == null) {
            target.setVisibility(View.VISIBLE);
            return;
        }
        shown = callbacks.get(callback).getRootView(loadLayout.getContext(), onReloadListener);
        if (shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        loadLayout.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.setVisibility(View.INVISIBLE);
    }
}
