/*
 * Loads Weex image urls into ImageViews with Glide, tied to the view's context.
 */
package com.eldero.android.extend;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

// The Weex pages' pictures through Glide
public class GlideImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view) {
        // A null view or an empty url is ignored.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }
}
