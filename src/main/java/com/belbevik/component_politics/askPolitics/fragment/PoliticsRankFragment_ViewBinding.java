/*
 * Binds PoliticsRankFragment's pager, two buttons and header image by id, and clears them on
 * unbind.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_politics.R;

public class PoliticsRankFragment_ViewBinding implements Unbinder {
  private PoliticsRankFragment target;

  @UiThread
  public PoliticsRankFragment_ViewBinding(PoliticsRankFragment target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or the view has a different type, so
    // the layout must hold all four views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_politics_rank, "field 'viewPager'", ViewPager.class);
    target.btLPoliticsRank = Utils.findRequiredViewAsType(source, R.id.bt_l_politics_rank, "field 'btLPoliticsRank'", Button.class);
    target.btRPoliticsRank = Utils.findRequiredViewAsType(source, R.id.bt_r_politics_rank, "field 'btRPoliticsRank'", Button.class);
    target.ivPoliticsRankHead = Utils.findRequiredViewAsType(source, R.id.iv_politics_rank_head, "field 'ivPoliticsRankHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsRankFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it keeps no references to the released views.
    target.viewPager = null;
    target.btLPoliticsRank = null;
    target.btRPoliticsRank = null;
    target.ivPoliticsRankHead = null;
  }
}
