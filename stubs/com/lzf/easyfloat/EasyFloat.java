package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for EasyFloat: float windows (system overlays) made from a layout, kept by tag, draggable,
 * with their callbacks told of creation, showing, dragging and dismissal.
 */
public final class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, Float> FLOATS = new HashMap<>();

    private static final class Float {
        View view;
        WindowManager windowManager;
        OnFloatCallbacks callbacks;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean isShow(String tag) {
        Float f = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        return f != null && f.view.getVisibility() == View.VISIBLE;
    }

    public static View getFloatView(String tag) {
        Float f = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        return f == null ? null : f.view;
    }

    /** Dismisses the float made without a tag. */
    public static void dismiss() {
        dismiss(null);
    }

    public static void dismiss(String tag) {
        Float f = FLOATS.remove(tag == null ? DEFAULT_TAG : tag);
        if (f == null) {
            return;
        }
        f.windowManager.removeView(f.view);
        if (f.callbacks != null) {
            f.callbacks.dismiss();
        }
    }

    public static final class Builder {
        private final Context context;
        private String tag = DEFAULT_TAG;
        private int layoutId;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX, offsetY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * showPattern is ignored, and every float here is a system overlay above all apps;
         * EasyFloat's default CURRENT_ACTIVITY pattern shows the float inside the current activity
         * only.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The overlay permission is neither checked nor requested here, unlike EasyFloat, which
         * asks for it before a system float; a refusal surfaces only as an addView failure
         * reported through createdResult.
         */
        public void show() {
            if (FLOATS.containsKey(tag)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "Tag already exists: " + tag, null);
                }
                return;
            }
            final Float f = new Float();
            f.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            f.view = LayoutInflater.from(context.getApplicationContext()).inflate(layoutId, null);
            f.callbacks = callbacks;
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            // offsets move the float right and down from where gravity puts it, as on the screen
            params.gravity = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR);
            DragListener drag = new DragListener(f, params, sidePattern);
            params.x = drag.signX * offsetX;
            params.y = drag.signY * offsetY;
            f.view.setOnTouchListener(drag);
            try {
                f.windowManager.addView(f.view, params);
            } catch (RuntimeException e) {
                if (callbacks != null) {
                    callbacks.createdResult(false, String.valueOf(e.getMessage()), null);
                }
                return;
            }
            FLOATS.put(tag, f);
            if (callbacks != null) {
                callbacks.createdResult(true, null, f.view);
                callbacks.show(f.view);
            }
        }
    }

    private static final class DragListener implements View.OnTouchListener {
        private final Float f;
        private final WindowManager.LayoutParams params;
        private final SidePattern sidePattern;
        private final int horizontalGravity;
        final int signX, signY;
        private float lastX, lastY;
        private boolean dragging;

        DragListener(Float f, WindowManager.LayoutParams params, SidePattern sidePattern) {
            this.f = f;
            this.params = params;
            this.sidePattern = sidePattern;
            horizontalGravity = params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            signX = horizontalGravity == Gravity.RIGHT ? -1 : 1;
            signY = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1 : 1;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (f.callbacks != null) {
                f.callbacks.touchEvent(v, event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    if (!dragging && Math.hypot(dx, dy) < 10) {
                        return false;
                    }
                    dragging = true;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    params.x += signX * (int) dx;
                    params.y += signY * (int) dy;
                    f.windowManager.updateViewLayout(v, params);
                    if (f.callbacks != null) {
                        f.callbacks.drag(v, event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        return false;
                    }
                    if (sidePattern == SidePattern.RESULT_LEFT) {
                        int room = v.getResources().getDisplayMetrics().widthPixels - v.getWidth();
                        params.x = horizontalGravity == Gravity.LEFT ? 0 : horizontalGravity == Gravity.RIGHT ? room : -room / 2;
                        f.windowManager.updateViewLayout(v, params);
                    }
                    if (f.callbacks != null) {
                        f.callbacks.dragEnd(v);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
