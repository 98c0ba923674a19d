package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Stand-in for LiteAV's TXCloudVideoView: the frame a player renders into; this stand-in's players
 * draw nothing, so it stays empty unless a render view is added.
 */
public class TXCloudVideoView extends FrameLayout {
    protected TextureView mVideoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub takes only the view's context and draws nothing into it, whereas LiteAV renders
     * into the given SurfaceView.
     */
    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
    }

    /** No debug log view is shown. */
    protected void resetLogView() {
    }
}
