/*
 * Wires a RadioViewTwo to its child views: the constructor finds each view by id under source,
 * stores it in the matching field and makes the play image call imgPlay() on click, and unbind()
 * later clears those fields and that listener. Each binding can be unbound only once; a second
 * unbind() throws.
 */
package com.belbevik.component_tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioViewTwo_ViewBinding implements Unbinder {
    private RadioViewTwo target;

    private View viewImgPlay;

    /**
     * Uses the view itself as the search root, so its child views must already be inflated inside
     * it when this runs.
     */
    public RadioViewTwo_ViewBinding(RadioViewTwo target) {
        this(target, target);
    }

    public RadioViewTwo_ViewBinding(final RadioViewTwo target, View source) {
        this.target = target;

        View view;
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_bg_radio, "field 'imgBack'", ImageView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        // The play image is both a field and a click target, so it is found once as a plain View,
        // cast separately for the field, and kept uncast for unbind().
        view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'imgPlay'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        viewImgPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imgPlay();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txtProgress'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
        target.txtRadioName = Utils.findRequiredViewAsType(source, R.id.txt_radio_name, "field 'txtRadioName'", TextView.class);
        target.liveGroup = Utils.findRequiredViewAsType(source, R.id.live_group, "field 'liveGroup'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RadioViewTwo target = this.target;
        // Because target is nulled right after this check, a second call finds null here and fails
        // fast instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgIcon = null;
        target.imgPlay = null;
        target.seekBar = null;
        target.txtProgress = null;
        target.txtDuration = null;
        target.txtRadioName = null;
        target.liveGroup = null;

        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
    }
}
