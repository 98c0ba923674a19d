/*
 * A video view that can replace its rendering child with a GLTextureView so that VR output draws
 * inside the same container. getGLTextureView returns null until addVideoView has run.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.apps.muzei.render.GLTextureView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SDCloudVideoView extends TXCloudVideoView {
    public SDCloudVideoView(Context context) {
        super(context);
    }

    public SDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView);
    }
    private GLTextureView mGLTextureView;
    /**
     * Removes the current mVideoView child first, so only one rendering view stays attached, and
     * calls resetLogView after the new view is added.
     */
    public void addVideoView(GLTextureView glTextureView) {
        if (mVideoView != null) {
            removeView(mVideoView);
        }
        mVideoView = glTextureView;
        mGLTextureView = glTextureView;
        addView(mVideoView);
        resetLogView();
    }
    public GLTextureView getGLTextureView(){
        return mGLTextureView;
    }
}
