/*
 * Fills VideoView's bound view fields by looking up each id in the source view, and clears them
 * again on unbind. Each lookup is required, so a missing or wrongly typed view makes construction
 * fail.
 */
package com.belbevik.core.view;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.R;

public class VideoView_ViewBinding implements Unbinder {
    private VideoView target;

    public VideoView_ViewBinding(VideoView target) {
        this(target, target);
    }

    /**
     * Source is the view that is searched; the one-argument form searches the target itself.
     */
    public VideoView_ViewBinding(VideoView target, View source) {
        this.target = target;

        target.videoBack = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'videoBack'", ImageView.class);
        target.videoTop = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoTop'", ImageView.class);
        target.videoTextureView = Utils.findRequiredViewAsType(source, R.id.video_textureview, "field 'videoTextureView'", TextureView.class);
        target.videoVolume = Utils.findRequiredViewAsType(source, R.id.video_volume, "field 'videoVolume'", ImageView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.titleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'titleParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than run twice. The seven
        // fields are then nulled so the views can be released.
        this.target = null;

        target.videoBack = null;
        target.videoTop = null;
        target.videoTextureView = null;
        target.videoVolume = null;
        target.videoTitle = null;
        target.parent = null;
        target.titleParent = null;
    }
}
