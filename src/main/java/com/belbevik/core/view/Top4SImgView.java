/*
 * Shows one banner image, center-cropped, with its title, and opens the banner's target screen
 * when the image is tapped. setData must be called before isAuto, because isAuto reads the stored
 * banner.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class Top4SImgView extends FrameLayout {

    private ImageView mImgView;
    private TextView mImgTitle;

    private WidgetBannerBean mBannerBean;

    public Top4SImgView(Context context) {
        super(context);
        initView(context);

    }

    public Top4SImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Top4SImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Inflated without a parent, so the layout root's layout_ attributes are dropped, and
        // addView gives it FrameLayout's default match-parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.core_layout_4s_img_view, null);

        mImgView = view.findViewById(R.id.image_detail);
        mImgTitle = view.findViewById(R.id.image_title);


        this.addView(view);
    }

    public void setData(WidgetBannerBean bannerBean) {
        mBannerBean = bannerBean;
        Glide.with(getContext())
                .load(bannerBean.getImage())
                .centerCrop()
                .error(getContext().getResources().getDrawable(R.drawable.img_loading_400x535))
                .into(mImgView);
        mImgTitle.setText(bannerBean.getTitle());

        // Replaces any earlier click listener, so each setData call binds the tap to that call's
        // banner.
        mImgView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bannerBean != null) {
                    AtyIntent.to(bannerBean.getOpentype(), bannerBean.getParam());
                }
            }
        });

    }

    public View getVideoTitle() {
        return mImgTitle;
    }

    public boolean isAuto() {

        // True only when the banner's play value is exactly "auto". Before setData, the stored
        // banner is null.
        return mBannerBean.getPlay().equals("auto");
    }
}
