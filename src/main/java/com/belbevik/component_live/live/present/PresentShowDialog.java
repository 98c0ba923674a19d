/*
 * Dialog that plays the gift grow-in animation on its image and closes itself after SHOW_TIME.
 */
package com.belbevik.component_live.live.present;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belbevik.component_live.R;

/**
 * The animation of a sent gift: it grows in and the dialog closes itself
 */
public class PresentShowDialog extends Dialog {

    /**
     * Milliseconds until dismiss, counted from onCreate.
     */
    private static final long SHOW_TIME = 2000;

    public PresentShowDialog(Context context, int presentId, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_present_show);
        ImageView present = findViewById(R.id.live_present_show_img);
        present.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.live_present_show));
        // The dismiss is posted on the image view, so it fires 2 s after creation whatever the
        // animation's length.
        present.postDelayed(this::dismiss, SHOW_TIME);
    }
}
