package com.google.android.apps.muzei.render;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for the GLTextureView bundled with MD360: the texture view the VR scene would be drawn in.
 */
public class GLTextureView extends TextureView {

    public GLTextureView(Context context) {
        super(context);
    }
}
