/*
 * Looks up the indicator and viewPager views by id in the given root, casts them and stores them
 * in ShortVideoFrag's fields. unbind nulls both fields and drops the target, after which a second
 * unbind throws.
 */
package com.belbevik.sd.component.main.short_video;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShortVideoFrag_ViewBinding implements Unbinder {
    private ShortVideoFrag target;

    public ShortVideoFrag_ViewBinding(ShortVideoFrag target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, naming
        // the field in its message.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        ShortVideoFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
    }
}
