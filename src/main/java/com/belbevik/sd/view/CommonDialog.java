/*
 * Shows a centred custom dialog with an optional title, a message and one or two bottom buttons,
 * set up through chainable setters. The setters only store values. refreshView copies them into
 * the views, and it runs from onCreate and again after every show, so changes made between shows
 * appear on the next show. Button taps and every dismissal are forwarded to a single
 * OnClickBottomListener, and the buttons do not close the dialog themselves. The plain message has
 * its last characters turned into two links to the agreement and privacy pages, and its first 13
 * characters are enlarged and made bold.
 */
package com.belbevik.sd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;

public class CommonDialog extends Dialog {
    private String message, messageHtml, negtive,title,positive;
    private TextView messageTv,negtiveBn,titleTv;
    TextView positiveBn;
    private ImageView imgClose;//关闭按钮
    private View messageline,columnLineView;
    private boolean isSingle = false;
    /**
     * Must be an Activity, because initView casts it to read the display width.
     */
    Context context;
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_common_layout);
        // This runs when the dialog is first created, so it overrides a setCancle(true) made
        // before the first show for outside touches; the back-key setting from setCancelable is
        // kept.
        setCanceledOnTouchOutside(false);
        // initView must look up the views before refreshView and initEvent use them.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Uses the views found in initView, so it only works after the dialog has been created, for
     * example after show.
     */
    public void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // The span offsets assume a message of at least 13 characters. Example: with length 40,
        // the agreement link covers 27 to 33 and the privacy link covers 34 to 40, leaving
        // character 33 unstyled between them.
        if (!TextUtils.isEmpty(message)) {
            // 服务协议
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);  //message就是要显示的字符串内容
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //用户协议
                    AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/agreement?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1");
                }
            };
            spannableStringBuilder.setSpan(clickableSpan1, spannableStringBuilder.length() - 13, spannableStringBuilder.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //隐私协议
                    AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/privacy_policy?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1");
                }
            };
            spannableStringBuilder.setSpan(clickableSpan2, spannableStringBuilder.length() - 6, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan privacyLinkSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.primary));
            ForegroundColorSpan agreementLinkSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.primary));
            // AbsoluteSizeSpan with one argument takes pixels, so the first 13 characters are
            // drawn at 40 px whatever the screen density.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(agreementLinkSpan, spannableStringBuilder.length() - 13, spannableStringBuilder.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(privacyLinkSpan, spannableStringBuilder.length() - 6, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTv.setText(spannableStringBuilder);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());   //没有这句话，点击无效，也没有下划线
            messageline.setVisibility(View.VISIBLE);
        }

        // Applied after the plain message, so when both are set the HTML text replaces the styled
        // message.
        if (!TextUtils.isEmpty(messageHtml)) {
            messageTv.setText(Html.fromHtml(messageHtml));
            messageTv.setVisibility(View.VISIBLE);
            messageline.setVisibility(View.VISIBLE);
        }

        // Empty or null labels fall back to the built-in defaults.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        // Single mode hides both the negative button and the divider next to it.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        // On the first call, super.show creates the dialog and onCreate already refreshes; this
        // second refresh picks up setter changes made while the dialog was hidden.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
        messageline = findViewById(R.id.message_line);
        imgClose = findViewById(R.id.img_close);
        LinearLayout layout = findViewById(R.id.ll_back);

        // 获取Activity默认的窗口管理器
        WindowManager m = ((Activity)context).getWindowManager();
        // 获取当前设备屏幕分辨率的一些相关参数
        Display d = m.getDefaultDisplay();
        // Fires for every way of closing, including cancel, the close button and dismiss called
        // from code.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onDialogDissmiss();
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Example: a display 1080 px wide gives a content width of 864 px.
        layoutParams.width = (d.getWidth() * 8) / 10;

        layout.setLayoutParams(layoutParams);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onDialogDissmiss();
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
    public String getMessage() {
        return message;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setMessage(int message) {
        // Resolves the string resource at call time through the stored context.
        this.message = context.getResources().getString(message);
        return this;
    }
    public CommonDialog setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
        return this;
    }

    public String getTitle() {
        return title;
    }
    public CommonDialog setTitleInt(int title) {
        this.title = context.getResources().getString(title);
        return this;
    }
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setTopLever() {
        return this;
    }

    /**
     * 显示关闭按钮
     * */
    public void showClose(boolean _isShow,View.OnClickListener clickListener){
        // imgClose is only found when the dialog is created, so this must be called after show;
        // each call replaces the previous click listener.
        imgClose.setVisibility(_isShow ? View.VISIBLE: View.GONE);
        imgClose.setOnClickListener(clickListener);
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * 设置单个按钮
     */
    public CommonDialog setSingle(boolean is) {
        isSingle = is;
        return this;
    }

    public CommonDialog setCancle(boolean isCancle) {
        // Sets both back-key and outside-touch cancelling to the same value.
        setCancelable(isCancle);
        setCanceledOnTouchOutside(isCancle);
        return this;
    }

}
