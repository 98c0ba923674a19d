/*
 * Connects UserInfoAty's views and click handlers. The constructor looks up each required view in
 * the given root and stores the typed ones in the activity's fields. It attaches a debouncing
 * click listener that calls the matching method on the activity. The clickable views are also kept
 * here, so that unbind can detach their listeners and drop every reference, which can happen only
 * once.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class UserInfoAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private UserInfoAty target;

  /**
   * These View fields exist only so that unbind can reach the clicked views and remove their
   * listeners.
   */
  private View txtNicknameView;

  private View txtSexView;

  private View txtBirthdayView;

  private View txtSignView;

  private View txtRightView;

  private View layoutHeaderView;

  private View btLogoutView;

  private View txtForeverLogoutView;

  /**
   * Uses the window's decor view as the root, so the activity's whole view tree is searched.
   */
  public UserInfoAty_ViewBinding(UserInfoAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoAty_ViewBinding(final UserInfoAty target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws an exception at once, naming the field from
    // the description string, instead of leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    // The view is found once and then used twice: cast into the field, and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname' and method 'txtNickname'");
    target.txtNickname = Utils.castView(view, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    // Kept so that unbind can remove the listener set below.
    txtNicknameView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sex, "field 'txtSex' and method 'txtSex'");
    target.txtSex = Utils.castView(view, R.id.txt_sex, "field 'txtSex'", TextView.class);
    txtSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday' and method 'txtBirthday'");
    target.txtBirthday = Utils.castView(view, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    txtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'txtSign'");
    target.txtSign = Utils.castView(view, R.id.txt_sign, "field 'txtSign'", TextView.class);
    txtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSign();
      }
    });
    // txt_right, layout_header, bt_logout and txt_forever_logout are bound only for clicks; the
    // activity has no field for them.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'layoutHeader'");
    layoutHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'btLogout'");
    btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forever_logout, "method 'txtForeverLogout'");
    txtForeverLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtForeverLogout();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoAty target = this.target;
    // A second unbind throws instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even while the activity
    // object lives on.
    target.titleBar = null;
    target.imgHeader = null;
    target.txtNickname = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtSign = null;

    // Each listener holds the activity, so removing it breaks the link from the view back to the
    // activity.
    txtNicknameView.setOnClickListener(null);
    txtNicknameView = null;
    txtSexView.setOnClickListener(null);
    txtSexView = null;
    txtBirthdayView.setOnClickListener(null);
    txtBirthdayView = null;
    txtSignView.setOnClickListener(null);
    txtSignView = null;
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    txtForeverLogoutView.setOnClickListener(null);
    txtForeverLogoutView = null;
  }
}
