/*
 * Places a small floating image near the lower-right corner of the current page. showCus records
 * the page type and an optional id, then asks the app-scoped BaseFloatViewModel for that type's
 * float. The result is observed from construction, with the activity as lifecycle owner, and
 * arrives in show. close clears the recorded type, so a result that arrives after leaving the page
 * is dropped. Tapping the image navigates using the bean's open type and parameter, and falls back
 * to the recorded id when the bean has no parameter.
 */
package com.belbevik.core.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belbevik.core.base.BaseFloatViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 页面右下角的浮标（首页频道、电视、电台、拍客等页面）。
 * showCus 按页面类型请求浮标配置，有图片时显示在当前页面上，点击按配置跳转；close 移除。
 * newInstance 对同一个页面返回同一个实例
 */
public class FloatWindowView {

    private static FloatWindowView instance;

    private final FragmentActivity activity;
    private final BaseFloatViewModel floatViewModel;
    private ImageView floatImage;
    private String currentType;
    private String currentId;

    private FloatWindowView(FragmentActivity activity) {
        this.activity = activity;
        floatViewModel = BaseVMProvider.getAppVM(BaseFloatViewModel.class);
        floatViewModel.mCommentData.observe(activity, this::show);
    }

    public static FloatWindowView newInstance(FragmentActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new FloatWindowView(activity);
        }
        return instance;
    }

    public void showCus(String type) {
        showCus(type, null);
    }

    /**
     * @param type 页面类型，如 home、tv、radio、snapshot、snapshottopic
     * @param id   所在栏目或话题的 id；浮标配置没有跳转参数时用它
     */
    public void showCus(String type, String id) {
        currentType = type;
        currentId = id;
        floatViewModel.requestFloats(type);
    }

    public void close() {
        currentType = null;
        removeImage();
    }

    private void removeImage() {
        if (floatImage != null && floatImage.getParent() != null) {
            ((ViewGroup) floatImage.getParent()).removeView(floatImage);
        }
    }

    private void show(FloatBean bean) {
        // 已经关闭（离开页面）或没有浮标图片时不显示
        if (currentType == null || bean == null || TextUtils.isEmpty(bean.getImage()) || activity.isFinishing()) {
            return;
        }
        // One ImageView is reused across results. It is detached before being added again, so
        // addView never receives a view that still has a parent.
        if (floatImage == null) {
            floatImage = new ImageView(activity);
            floatImage.setContentDescription("浮标");
        }
        removeImage();
        // The image is 64 dp square. On a density 2 screen that is 128 px, with a 32 px right
        // margin and a 256 px bottom margin.
        int size = Math.round(64 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.rightMargin = size / 4;
        params.bottomMargin = size * 2;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatImage, params);
        // The id is copied now, so a later showCus call does not change where this image
        // navigates.
        final String fallbackParam = currentId;
        floatImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(bean.getOpentype(), TextUtils.isEmpty(bean.getParam()) ? fallbackParam : bean.getParam());
            }
        });
        Glide.with(activity).load(bean.getImage()).into(floatImage);
    }
}
