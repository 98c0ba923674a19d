/*
 * Connects DiscussFragment's twelve view fields to the views of its inflated layout and releases
 * them again. The constructor looks up each id in source and casts it to the field's type; unbind
 * nulls the same fields and can run only once.
 */
package com.belbevik.component_common.discuss.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_common.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscussFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the binding as cleared.
   */
  private DiscussFragment target;

  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the message
    // names the field.
    target.layout_common = Utils.findRequiredViewAsType(source, R.id.discuss_head_common, "field 'layout_common'", RelativeLayout.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.discuss_head_layout, "field 'layout_head'", RelativeLayout.class);
    target.text_number = Utils.findRequiredViewAsType(source, R.id.discuss_head_text, "field 'text_number'", TextView.class);
    target.image_close = Utils.findRequiredViewAsType(source, R.id.discuss_head_close, "field 'image_close'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discuss_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.discuss_pinglun_edit, "field 'editText'", TextView.class);
    target.commentExpandableListView = Utils.findRequiredViewAsType(source, R.id.discuss_commentexpandalelistview, "field 'commentExpandableListView'", ExpandableListView.class);
    // The title-bar views come from the same layout; initView hides the right image and the title
    // and uses the left image to finish the activity.
    target.image_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'image_left'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'image_right'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.head_pinglun = Utils.findRequiredViewAsType(source, R.id.discuss_head_pinglun, "field 'head_pinglun'", LinearLayout.class);
    target.bottom_pinglun = Utils.findRequiredViewAsType(source, R.id.discuss_text_layout, "field 'bottom_pinglun'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscussFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views, so the fragment must not touch these fields
    // after unbinding.
    target.layout_common = null;
    target.layout_head = null;
    target.text_number = null;
    target.image_close = null;
    target.smartRefreshLayout = null;
    target.editText = null;
    target.commentExpandableListView = null;
    target.image_left = null;
    target.image_right = null;
    target.tv_title = null;
    target.head_pinglun = null;
    target.bottom_pinglun = null;
  }
}
