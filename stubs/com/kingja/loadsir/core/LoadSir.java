package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LoadSir's LoadSir: keeps the registered state pages and wraps a target (an Activity's
 * content or a View) in a LoadService that shows them.
 */
public class LoadSir {
    private static volatile LoadSir defaultLoadSir;
    private final List<Callback> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir();
                }
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target) {
        return register(target, null);
    }

    /**
     * Shows the default callback (if any) over target at once; listener is called when a page is tapped.
     */
    public LoadService register(Object target, Callback.OnReloadListener listener) {
        View view;
        if (target instanceof Activity) {
            view = ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0);
        } else if (target instanceof View) {
            view = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be an Activity or a View: " + target);
        }
        return new LoadService(view, callbacks, defaultCallback, listener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /** Makes these the pages of LoadSir.getDefault(). */
        public void commit() {
            LoadSir loadSir = getDefault();
            synchronized (loadSir) {
                loadSir.callbacks.clear();
                loadSir.callbacks.addAll(callbacks);
                loadSir.defaultCallback = defaultCallback;
            }
        }
    }
}
