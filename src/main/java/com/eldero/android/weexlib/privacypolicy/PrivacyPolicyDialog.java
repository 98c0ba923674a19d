/*
 * Builds a centred consent dialog from a PrivacyPolicy. The Builder collects the policy, the
 * button texts and the listeners. create then inflates the layout, sets the title and a message
 * whose clickable spans open each agreement in PrivacyPolicyActivity, and wires both buttons.
 * setPrivacyPolicy derives two Agreements, the user agreement and the privacy agreement, which
 * SpannableUtils links into the popup text. Each button calls its listener, if one was set, and
 * then dismisses the dialog.
 */
package com.eldero.android.weexlib.privacypolicy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.privacypolicy.bean.Agreement;
import com.eldero.android.weexlib.privacypolicy.bean.PrivacyPolicy;
import com.eldero.android.weexlib.privacypolicy.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialog extends Dialog {

  public PrivacyPolicyDialog(Context context) {
    this(context, R.style.BottomSheet);
  }

  public PrivacyPolicyDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // Width is 80% of the screen width, truncated, so a screen width of 1080 gives 864.
      params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
      params.gravity = Gravity.CENTER;
      window.setAttributes(params);
    }
  }

  public static class Builder {
    private Context mContext;
    private CharSequence mPositive;
    private List<Agreement> mAgreements;
    private CharSequence mNegative;
    private PrivacyPolicy mPrivacyPolicy;
    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;

    public Builder(Context context) {
      mContext = context;
    }

    public Builder setPrivacyPolicy(PrivacyPolicy privacyPolicy) {
      mPrivacyPolicy = privacyPolicy;
      // The list is rebuilt on every call, so a later call with null leaves it empty instead of
      // keeping the earlier agreements.
      mAgreements = new ArrayList<>();
      if (mPrivacyPolicy == null) {
        return this;
      }
      // The user agreement comes first and the privacy agreement, built from getSecretConfig,
      // second. SpannableUtils receives them in this order.
      mAgreements.add(new Agreement(mPrivacyPolicy.getUserAgreementName(),
              mPrivacyPolicy.getUserAgreementContent()));
      mAgreements.add(new Agreement(mPrivacyPolicy.getSecretAgreementName(),
              mPrivacyPolicy.getSecretConfig()));
      return this;
    }

    public Builder setPositiveButton(CharSequence text, OnPositiveListener listener) {
      mPositive = text;
      mPositiveListener = listener;
      return this;
    }

    public Builder setNegativeButton(CharSequence text, OnNegativeListener listener) {
      mNegative = text;
      mNegativeListener = listener;
      return this;
    }

    /**
     * By default neither the back key nor a tap outside the dialog can cancel it.
     */
    public PrivacyPolicyDialog create() {
      return create(false);
    }

    public PrivacyPolicyDialog create(boolean cancelable) {
      // Link taps cast mContext to Activity, so the Builder needs an Activity context for the
      // agreement links to open.
      final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(mContext);
      dialog.setCancelable(cancelable);
      dialog.setContentView(R.layout.dialog_privacy_policy);
      TextView tvTitle = dialog.findViewById(R.id.dialog_tilte_tv);
      TextView tvMsg = dialog.findViewById(R.id.dialog_msg_tv);
      Button positiveBtn = dialog.findViewById(R.id.dialog_positive_btn);
      Button negativeBtn = dialog.findViewById(R.id.dialog_negative_btn);
      // With no policy, only the buttons are shown, and the title and message are hidden.
      if (mPrivacyPolicy == null) {
        tvTitle.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
      } else {
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.setText(mPrivacyPolicy.getClientPopupTitle());
        // LinkMovementMethod passes taps on the message through to its clickable spans.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannable = SpannableUtils.getSpannable(mPrivacyPolicy.getPopupContent(),
                mAgreements,
                agreement -> PrivacyPolicyActivity.intentActivity((Activity) mContext, agreement));
        // If SpannableUtils returns null, the message keeps whatever text the layout gives it.
        if (spannable != null) {
          tvMsg.setText(spannable);
        }
      }
      // Both buttons stay visible even when their text is empty, unlike in PrivacyPolicyTipDialog.
      positiveBtn.setText(mPositive);
      negativeBtn.setText(mNegative);
      negativeBtn.setOnClickListener(v -> {
        if (mNegativeListener != null) {
          // Reports which=0 with the negative text. That text must be non-null, because toString
          // is called on it.
          mNegativeListener.onClick(0, mNegative.toString());
        }
        // The dialog is dismissed whether or not a listener was set.
        dialog.dismiss();
      });
      positiveBtn.setOnClickListener(v -> {
        if (mPositiveListener != null) {
          // Reports which=1 with the positive text, which likewise must be non-null.
          mPositiveListener.onClick(1, mPositive.toString());
        }
        dialog.dismiss();
      });
      return dialog;
    }

    public interface OnPositiveListener {
      /**
       * 确认按钮回调
       *
       * @param which 1
       * @param text  确认按钮文本
       */
      void onClick(int which, String text);
    }

    public interface OnNegativeListener {
      /**
       * 取消按钮的回调
       *
       * @param which 0
       * @param text  取消按钮的文本
       */
      void onClick(int which, String text);
    }
  }
}
