/*
 * Binds UrlFragment's web view field to the view with id webView in the given root, and clears it
 * again on unbind; each binding can be unbound only once.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.sd.R;

public class UrlFragment_ViewBinding implements Unbinder {
    private UrlFragment target;

    public UrlFragment_ViewBinding(UrlFragment target, View source) {
        this.target = target;

        target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", LoadingX5WebView.class);
    }

    @Override
    public void unbind() {
        UrlFragment target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
    }
}
