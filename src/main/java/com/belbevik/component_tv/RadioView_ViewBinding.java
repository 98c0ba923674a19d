/*
 * Wires a RadioView to its child views: the constructor looks up each view by id under source and
 * fills the matching fields. It also attaches debounced click listeners, so the play image calls
 * imgPlay() and the live-state text calls txtRadioLiveState(). unbind() reverses this by nulling
 * the fields and removing both listeners, and it may run only once per binding.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioView_ViewBinding implements Unbinder {
    private RadioView target;

    /**
     * Views that carry click listeners are kept here so unbind() can detach them; the live-state
     * text has no field on the target, so this is its only reference.
     */
    private View viewImgPlay;
    private View viewTxtRadioLiveState;

    /**
     * The RadioView is its own search root, so its layout must be inflated before this constructor
     * runs.
     */
    public RadioView_ViewBinding(RadioView target) {
        this(target, target);
    }

    public RadioView_ViewBinding(final RadioView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // has another class, so the layout and these fields must change together.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_bg_radio, "field 'imgBack'", ImageView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.imgLiving = Utils.findRequiredViewAsType(source, R.id.img_living, "field 'imgLiving'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'imgPlay'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        viewImgPlay = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches imgPlay() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgPlay();
            }
        });
        target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_live, "field 'layoutLive'", ConstraintLayout.class);
        target.imgBox = Utils.findRequiredViewAsType(source, R.id.img_box, "field 'imgBox'", ImageView.class);
        target.imgIconSmall = Utils.findRequiredViewAsType(source, R.id.img_icon_small, "field 'imgIconSmall'", ImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
        target.txtRadioName = Utils.findRequiredViewAsType(source, R.id.txt_radio_name, "field 'txtRadioName'", TextView.class);
        target.txtChannelName = Utils.findRequiredViewAsType(source, R.id.txt_channel_name, "field 'txtChannelName'", TextView.class);
        target.liveGroup = Utils.findRequiredViewAsType(source, R.id.live_group, "field 'liveGroup'", androidx.constraintlayout.widget.Group.class);
        target.txtLive = Utils.findRequiredViewAsType(source, R.id.txt_live, "field 'txtLive'", TextView.class);
        target.bgText = Utils.findRequiredViewAsType(source, R.id.bg_text, "field 'bgText'", TextView.class);
        target.progressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'progressGroup'", androidx.constraintlayout.widget.Group.class);
        // Bound only for its click; the description string names just the method because no field
        // receives this view.
        view = Utils.findRequiredView(source, R.id.txt_radio_live_state, "method 'txtRadioLiveState'");
        viewTxtRadioLiveState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.txtRadioLiveState();
            }
        });
    }

    @Override
    public void unbind() {
        RadioView target = this.target;
        // target is cleared first, so calling unbind() again throws here rather than touching the
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvChange = null;
        target.ivShare = null;
        target.imgIcon = null;
        target.imgLiving = null;
        target.imgPlay = null;
        target.layoutLive = null;
        target.imgBox = null;
        target.imgIconSmall = null;
        target.seekBar = null;
        target.txtProgress = null;
        target.txtDuration = null;
        target.txtRadioName = null;
        target.txtChannelName = null;
        target.liveGroup = null;
        target.txtLive = null;
        target.bgText = null;
        target.progressGroup = null;

        // Removing the listeners drops the anonymous classes' references to the RadioView, which
        // they captured as target in the constructor.
        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
        viewTxtRadioLiveState.setOnClickListener(null);
        viewTxtRadioLiveState = null;
    }
}
