/*
 * Shows a large centred floating image over the current page. newInstance keeps one static
 * instance per FragmentActivity, and a new instance observes the app-scoped BaseFloatViewModel.
 * showCus asks that view model to load the big float for a page type. The result arrives in show,
 * which inflates the layout into the activity's content view. Tapping the image closes it and
 * navigates using the bean's open type and parameter; the close button only removes it.
 */
package com.belbevik.core.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseFloatViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 页面中间的大浮窗（带关闭按钮），本次启动只在首页第一次出现时显示（isFirst / setFirst）
 */
public class FloatWindowBigView {

    private static FloatWindowBigView instance;
    /**
     * The flag is static, so it is shared by every instance and keeps its value for the life of
     * the process.
     */
    private static boolean first = true;

    private final FragmentActivity activity;
    private final BaseFloatViewModel floatViewModel;
    private View floatLayout;

    private FloatWindowBigView(FragmentActivity activity) {
        this.activity = activity;
        floatViewModel = BaseVMProvider.getAppVM(BaseFloatViewModel.class);
        // Observing with the activity as owner ties the subscription to that activity's lifecycle,
        // so a new activity needs its own instance.
        floatViewModel.mCommentData_big.observe(activity, this::show);
    }

    public static FloatWindowBigView newInstance(FragmentActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new FloatWindowBigView(activity);
        }
        return instance;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean isFirst) {
        first = isFirst;
    }

    /**
     * @param type 页面类型，如 root（首页）
     */
    public void showCus(String type) {
        floatViewModel.requestFloatsBig(type);
    }

    public void close() {
        if (floatLayout != null && floatLayout.getParent() != null) {
            ((ViewGroup) floatLayout.getParent()).removeView(floatLayout);
        }
    }

    private void show(FloatBean bean) {
        // Results without an image, or results arriving after the activity has started finishing,
        // are ignored.
        if (bean == null || TextUtils.isEmpty(bean.getImage()) || activity.isFinishing()) {
            return;
        }
        // The previous layout is removed first, so repeated results do not stack several floats.
        close();
        floatLayout = LayoutInflater.from(activity).inflate(R.layout.core_layout_float_big, null);
        ImageView image = floatLayout.findViewById(R.id.float_big_image);
        floatLayout.findViewById(R.id.float_big_close).setOnClickListener(v -> close());
        image.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                close();
                AtyIntent.to(bean.getOpentype(), bean.getParam());
            }
        });
        Glide.with(activity).load(bean.getImage()).into(image);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
