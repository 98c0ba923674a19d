/*
 * Binds PaikeFragment's seven view fields to the views with matching ids in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.belbevik.component_others.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_others.R;
import com.belbevik.core.view.CommonEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PaikeFragment_ViewBinding implements Unbinder {
  private PaikeFragment target;

  public PaikeFragment_ViewBinding(PaikeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.image_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'image_left'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'image_right'", ImageView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'text_title'", TextView.class);
    target.image_iwill = Utils.findRequiredViewAsType(source, R.id.paike_iwill, "field 'image_iwill'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.paike_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paike_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonEmptyView = Utils.findRequiredViewAsType(source, R.id.paike_commonemptyview, "field 'commonEmptyView'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    PaikeFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference before clearing its fields means a second unbind cannot
    // reach them.
    this.target = null;

    target.image_left = null;
    target.image_right = null;
    target.text_title = null;
    target.image_iwill = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.commonEmptyView = null;
  }
}
