/*
 * Start-screen video view that fills exactly the size its parent gives it, ignoring the video's
 * aspect ratio.
 */
package com.belbevik.sd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.Nullable;

/**
 * 启动页视频组件，按父布局给定尺寸铺满，不保持视频比例
 */
public class StartVideoView extends VideoView {
    public StartVideoView(Context context) {
        super(context);
    }

    public StartVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StartVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED; for
        // example, match_parent in a 1080x1920 parent measures 1080x1920.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

    }
}
