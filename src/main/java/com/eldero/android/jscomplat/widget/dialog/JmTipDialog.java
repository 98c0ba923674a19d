/*
 * The Builder makes a small, non-cancelable dialog: a translucent dark box with an optional
 * spinner and optional white text on a transparent window. The caller must dismiss it, because
 * neither back nor an outside tap closes it.
 */
package com.eldero.android.jscomplat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// A small tip: a spinner (icon type 1, loading) and its word
public class JmTipDialog extends Dialog {

    public static final int ICON_TYPE_LOADING = 1;

    protected JmTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * 0 by default, which shows no spinner; only ICON_TYPE_LOADING adds one.
         */
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public JmTipDialog create() {
            JmTipDialog dialog = new JmTipDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            // 20 dp of padding in pixels; at density 2.0 that is 40 px.
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            // ARGB black with alpha 0xCC, about 80 % opaque.
            box.setBackgroundColor(0xCC000000);
            if (iconType == ICON_TYPE_LOADING) {
                box.addView(new ProgressBar(context));
            }
            // A null or empty word adds no text row, which leaves only the spinner or an empty
            // box.
            if (tipWord != null && tipWord.length() > 0) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                word.setTextColor(Color.WHITE);
                box.addView(word);
            }
            dialog.setContentView(box);
            dialog.setCancelable(false);
            // Clears the window's own background so that only the box is drawn.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
