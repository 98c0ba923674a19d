/*
 * Every Builder method drops its argument and returns the builder, so the surface,
 * unsupported-mode and gesture callbacks are never called, and the lifecycle methods do nothing
 * where MD360 pauses, resumes and releases its rendering.
 */
package com.asha.vrlib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.google.android.apps.muzei.render.GLTextureView;

/**
 * Stand-in for MD360's MDVRLibrary (it draws with OpenGL ES, which is not here): takes the VR setup it
 * is built with but draws no scene, so no video surface is ever handed out.
 */
public class MDVRLibrary {
    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 3;
    public static final int DISPLAY_MODE_NORMAL = 101;

    public static Builder with(Context context) {
        return new Builder();
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onDestroy() {
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IGestureListener {
        void onClick(MotionEvent e);
    }

    public static class Builder {
        public Builder displayMode(int displayMode) {
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            return this;
        }

        public Builder pinchConfig(MDPinchConfig pinchConfig) {
            return this;
        }

        public Builder pinchEnabled(boolean pinchEnabled) {
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory directorFactory) {
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory projectionFactory) {
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig barrelDistortionConfig) {
            return this;
        }

        public Builder listenGesture(IGestureListener listener) {
            return this;
        }

        public MDVRLibrary build(GLTextureView view) {
            return new MDVRLibrary();
        }
    }
}
