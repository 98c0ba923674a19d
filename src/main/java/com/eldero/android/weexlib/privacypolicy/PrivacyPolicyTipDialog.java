/*
 * Builds a centred tip dialog that asks the user to accept a PrivacyPolicy. A Builder gathers the
 * title, policy, button texts and listeners. create inflates the layout, shows the app agreement
 * content as the subtitle, and shows the tips text with clickable spans that open each agreement
 * in PrivacyPolicyActivity. A checkbox, checked at the start, gates the positive button: while it
 * is unchecked the button turns grey and its taps are ignored. The title and each button are
 * hidden when their text is empty, and the divider shows only when both buttons are visible.
 */
package com.eldero.android.weexlib.privacypolicy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.privacypolicy.bean.Agreement;
import com.eldero.android.weexlib.privacypolicy.bean.PrivacyPolicy;
import com.eldero.android.weexlib.privacypolicy.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyTipDialog extends Dialog {

  public PrivacyPolicyTipDialog(Context context) {
    this(context, R.style.BottomSheet);
  }

  public PrivacyPolicyTipDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // Same sizing as PrivacyPolicyDialog: 80% of the screen width, centred.
      params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
      params.gravity = Gravity.CENTER;
      window.setAttributes(params);
    }
  }

  public static class Builder {
    /**
     * Default title, shown unless setTitle supplies a value that StringUtils treats as empty.
     */
    private CharSequence mTitle = "提示";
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

    public Builder setTitle(CharSequence text) {
      mTitle = text;
      return this;
    }

    public Builder setPrivacyPolicy(PrivacyPolicy privacyPolicy) {
      mPrivacyPolicy = privacyPolicy;
      // Rebuilt on each call, so a null policy leaves the list empty.
      mAgreements = new ArrayList<>();
      if (mPrivacyPolicy == null) {
        return this;
      }
      // The user agreement comes first and the privacy agreement second, which is the order
      // SpannableUtils receives.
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

    public PrivacyPolicyTipDialog create() {
      return create(false);
    }

    public PrivacyPolicyTipDialog create(boolean cancelable) {
      // Link taps later cast mContext to Activity, so an Activity context is needed for the
      // agreement links to open.
      final PrivacyPolicyTipDialog dialog = new PrivacyPolicyTipDialog(mContext);
      dialog.setCancelable(cancelable);
      dialog.setContentView(R.layout.dialog_privacy_policy_tip);
      TextView tvTitle = dialog.findViewById(R.id.dialog_tilte_tv);
      TextView tvSubTitle = dialog.findViewById(R.id.dialog_subtilte_tv);
      CheckBox checkBox = dialog.findViewById(R.id.dialog_agree_check);
      TextView tvMsg = dialog.findViewById(R.id.dialog_msg_tv);
      Button negativeBtn = dialog.findViewById(R.id.dialog_negative_btn);
      Button positiveBtn = dialog.findViewById(R.id.dialog_positive_btn);
      View verticalDivierView = dialog.findViewById(R.id.dialog_vertical_divier_view);
      // A title that StringUtils treats as empty hides the title view.
      tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
      tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      tvTitle.setText(mTitle);
      // Starts checked and blue, matching the listener's checked branch. The listener fires only
      // on later changes, so the initial colour has to be set here.
      checkBox.setChecked(true);
      positiveBtn.setTextColor(Color.parseColor("#007aff"));
      if (mPrivacyPolicy == null) {
        tvSubTitle.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
      } else {
        // The app agreement content fills the subtitle, and the tips text below it carries the
        // agreement links.
        tvSubTitle.setText(mPrivacyPolicy.getAppAgreementContent());
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannable = SpannableUtils.getSpannable(mPrivacyPolicy.getAppAgreementTips(),
                mAgreements,
                agreement -> PrivacyPolicyActivity.intentActivity((Activity) mContext, agreement));
        if (spannable != null) {
          tvMsg.setText(spannable);
        }
      }
      // Each button is hidden when its text is empty. The divider appears only when both buttons
      // show, so a dialog with only a positive text shows one button and no divider.
      negativeBtn.setVisibility(StringUtils.isEmpty(mNegative) ? View.GONE : View.VISIBLE);
      negativeBtn.setText(mNegative);
      positiveBtn.setVisibility(StringUtils.isEmpty(mPositive) ? View.GONE : View.VISIBLE);
      positiveBtn.setText(mPositive);
      verticalDivierView.setVisibility(
              StringUtils.isEmpty(mNegative) || StringUtils.isEmpty(mPositive) ? View.GONE :
                      View.VISIBLE);
      // The positive text is blue (#007aff) when checked and grey (#999999) when not, which tells
      // the user whether a tap on it will act.
      checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          positiveBtn.setTextColor(Color.parseColor("#007aff"));
        } else {
          positiveBtn.setTextColor(Color.parseColor("#999999"));
        }
      });
      negativeBtn.setOnClickListener(v -> {
        if (mNegativeListener != null) {
          // Reports which=0 with the negative text. That text must be non-null, because toString
          // is called on it.
          mNegativeListener.onClick(0, mNegative.toString());
        }
        dialog.dismiss();
      });
      positiveBtn.setOnClickListener(v -> {
        // While unchecked, a tap does nothing: no listener call and no dismissal.
        if (!checkBox.isChecked()) {
          return;
        }
        if (mPositiveListener != null) {
          // Reports which=1 with the positive text, which must be non-null for toString.
          mPositiveListener.onClick(1, mPositive.toString());
        }
        // Reached only when the checkbox is checked, so the dialog closes only after acceptance.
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
