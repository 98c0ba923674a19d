package com.taobao.weex.adapter;

import android.widget.ImageView;

/**
 * Stand-in for the Weex SDK (org.apache.weex / com.taobao.android weex_sdk, not served; its JS
 * engine and renderer are a host program that is not rebuilt here): how the engine shows a page's pictures.
 */
public interface IWXImgLoaderAdapter {
    /**
     * Weex's setImage also takes an image quality and strategy; this stub takes only the url and
     * view.
     */
    void setImage(String url, ImageView view);
}
