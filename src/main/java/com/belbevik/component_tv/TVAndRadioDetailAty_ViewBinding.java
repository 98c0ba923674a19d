/*
 * Wires a TVAndRadioDetailAty to its layout: the constructor finds each view by id under source
 * and stores it in the matching field, including the SDTVPlayer and RadioViewTwo players. It also
 * sets debounced clicks, so the ad image calls imgTvAd() and the play image calls imgPlay().
 * unbind() nulls the fields, detaches both listeners, and may run only once.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belbevik.core.view.CommonDiscusBottomView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TVAndRadioDetailAty_ViewBinding implements Unbinder {
    private TVAndRadioDetailAty target;

    /**
     * Click-target views are held here so unbind() can remove their listeners; the play image has
     * no field on the activity, so this is its only handle.
     */
    private View viewImgTvAd;
    private View viewImgPlay;

    public TVAndRadioDetailAty_ViewBinding(TVAndRadioDetailAty target) {
        // Searches from the window's decor view, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    public TVAndRadioDetailAty_ViewBinding(final TVAndRadioDetailAty target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws with the quoted field name in the
        // message, so the layout and the activity fields must stay in step.
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicator'", MagicIndicator.class);
        target.tvRb = Utils.findRequiredViewAsType(source, R.id.tv_rb, "field 'tvRb'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.detail_vp, "field 'viewPager'", ViewPager2.class);
        target.layoutTv = Utils.findRequiredViewAsType(source, R.id.layout_tv, "field 'layoutTv'", ConstraintLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", androidx.constraintlayout.widget.Group.class);
        target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", androidx.constraintlayout.widget.Group.class);
        target.imgBgTv = Utils.findRequiredViewAsType(source, R.id.img_bg_tv, "field 'imgBgTv'", ImageView.class);
        // The layout must declare this view as an SDTVPlayer and radioView as a RadioViewTwo for
        // these casts to pass.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
        target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioViewTwo.class);
        // Found as a plain View because it serves as both a field and a click target; it is cast
        // for the field and kept uncast for unbind().
        view = Utils.findRequiredView(source, R.id.img_tv_ad, "field 'imgTvAd' and method 'imgTvAd'");
        target.imgTvAd = Utils.castView(view, R.id.img_tv_ad, "field 'imgTvAd'", ImageView.class);
        viewImgTvAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgTvAd();
            }
        });
        target.layoutDetailBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutDetailBottom'", CommonDiscusBottomView.class);
        // Only a click target, so no field is assigned.
        view = Utils.findRequiredView(source, R.id.img_play, "method 'imgPlay'");
        viewImgPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgPlay();
            }
        });
    }

    @Override
    public void unbind() {
        TVAndRadioDetailAty target = this.target;
        // Because target is nulled right after this check, a second unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llName = null;
        target.tvName = null;
        target.tvTime = null;
        target.indicator = null;
        target.tvRb = null;
        target.viewPager = null;
        target.layoutTv = null;
        target.appBarLayout = null;
        target.toolbarLayout = null;
        target.groupImg = null;
        target.groupTv = null;
        target.imgBgTv = null;
        target.videoPlayer = null;
        target.radioView = null;
        target.imgTvAd = null;
        target.layoutDetailBottom = null;

        // Detaching the listeners releases the references their anonymous classes hold to the
        // activity.
        viewImgTvAd.setOnClickListener(null);
        viewImgTvAd = null;
        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
    }
}
