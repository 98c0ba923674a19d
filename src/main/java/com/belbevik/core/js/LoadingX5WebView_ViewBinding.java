/*
 * Looks up a LoadingX5WebView's progress bar and X5 WebView by id under a source view, stores them
 * in its fields, and clears them on unbind.
 */
package com.belbevik.core.js;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;
import com.tencent.smtt.sdk.WebView;

public class LoadingX5WebView_ViewBinding implements Unbinder {
    private LoadingX5WebView target;

    public LoadingX5WebView_ViewBinding(LoadingX5WebView target) {
        // Uses the target itself as the root view to search.
        this(target, target);
    }

    public LoadingX5WebView_ViewBinding(LoadingX5WebView target, View source) {
        this.target = target;

        // Throws if the id is absent or of another type; the string names the field in that error.
        target.pbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pbBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        LoadingX5WebView target = this.target;
        // A second unbind fails here, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbBar = null;
        target.webView = null;
    }
}
