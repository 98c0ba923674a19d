/*
 * Binds `EducationAty`'s annotated view fields to views looked up by id and forwards clicks on the
 * right title icon to `Jump2Search`. The views must already exist, so binding has to happen after
 * `setContentView`. Required lookups throw when an id is missing. `unbind` reverses every
 * assignment.
 */
package com.belbevik.component_common.discuss.education;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_common.R;
import com.belbevik.core.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EducationAty_ViewBinding implements Unbinder {
    private EducationAty target;

    private View imgRight;

    public EducationAty_ViewBinding(EducationAty target) {
        // The window's decor view serves as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public EducationAty_ViewBinding(final EducationAty target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.titleRv = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'titleRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.itemRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'itemRv'", RecyclerView.class);

        imgRight = Utils.findRequiredView(source, R.id.img_right, "method 'Jump2Search'");
        // The debouncing listener ignores taps that follow one another too quickly, so search is
        // not opened twice.
        imgRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Jump2Search();
            }
        });
    }

    @Override
    public void unbind() {
        EducationAty target = this.target;
        // A cleared target marks the binding as already released, so a second `unbind` throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.titleRv = null;
        target.refreshLayout = null;
        target.itemRv = null;

        // The listener is removed so the retained view no longer refers to the activity.
        imgRight.setOnClickListener(null);
        imgRight = null;
    }
}
