/*
 * Butter Knife binding for TopicListAty: it looks up five views by id under a root view, which
 * defaults to the window's decor view, and assigns them to the activity's fields. unbind clears
 * those fields and the stored target.
 */
package com.belbevik.component_others.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_others.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicListAty_ViewBinding implements Unbinder {
  private TopicListAty target;

  @UiThread
  public TopicListAty_ViewBinding(TopicListAty target) {
    // With no explicit root, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListAty_ViewBinding(TopicListAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, using
    // the given field name in its message.
    target.image_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'image_left'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'image_right'", ImageView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'text_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicListAty target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_left = null;
    target.image_right = null;
    target.text_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
