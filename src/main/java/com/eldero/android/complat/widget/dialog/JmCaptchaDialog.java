/*
 * The Builder assembles an AlertDialog holding a captcha picture and a text field, with the
 * picture drawn from the shared CaptchaUtils. It checks the input only when the confirm button is
 * pressed.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eldero.android.complat.utils.CaptchaUtils;

// A picture captcha: the typed code must match it; tapping the picture draws a new one
public class JmCaptchaDialog extends AlertDialog {

    public interface OnPositiveListener {
        void onPass();
    }

    protected JmCaptchaDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnPositiveListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(OnPositiveListener listener) {
            this.listener = listener;
            return this;
        }

        public JmCaptchaDialog create() {
            JmCaptchaDialog dialog = new JmCaptchaDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            ImageView picture = new ImageView(context);
            picture.setImageBitmap(CaptchaUtils.getInstance().createBitmap(240, 80));
            // Redrawing also replaces the shared code, so the check below compares with the newest
            // picture.
            picture.setOnClickListener(v -> picture.setImageBitmap(CaptchaUtils.getInstance().createBitmap(240, 80)));
            EditText input = new EditText(context);
            input.setHint("请输入图中字符");
            box.addView(picture);
            box.addView(input);
            dialog.setTitle("验证码");
            dialog.setView(box);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, w) -> d.dismiss());
            // This empty handler only makes the button exist. The real one is set once the dialog
            // shows, because AlertDialog buttons exist only then, and a handler set that way does
            // not dismiss the dialog on a wrong code.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, w) -> { });
            dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                // The comparison ignores case, so "aB3x" matches "AB3X"; the expected code is
                // whatever CaptchaUtils drew last.
                if (input.getText().toString().equalsIgnoreCase(CaptchaUtils.getInstance().getCode())) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPass();
                    }
                } else {
                    Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                    input.setText("");
                    // A failed try clears the field and draws a new code, so each picture gets one
                    // guess.
                    picture.setImageBitmap(CaptchaUtils.getInstance().createBitmap(240, 80));
                }
            }));
            return dialog;
        }
    }
}
