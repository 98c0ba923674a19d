/*
 * The Builder lays out a vertical white list of centred text rows and puts it into a
 * BottomSheetDialog. An optional grey title comes first, then one black row per item, then a red
 * cancel row. Tapping an item dismisses the sheet and then reports the item and its index to the
 * listener.
 */
package com.eldero.android.jscomplat.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// A sheet of choices from the bottom: an optional title, one row per item, then cancel
public class JmBottomSheetDialog extends BottomSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    /**
     * Protected; instances come from Builder.create.
     */
    protected JmBottomSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        /**
         * Empty by default, so create works without addItems and shows only the title and cancel
         * rows.
         */
        private String[] items = new String[0];
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder addItems(String[] items) {
            // null is treated as no items.
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public JmBottomSheetDialog create() {
            JmBottomSheetDialog dialog = new JmBottomSheetDialog(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            // The title row has no click handler, and nothing is shown for a null or empty title.
            if (title != null && title.length() > 0) {
                list.addView(row(title, Color.GRAY));
            }
            for (int i = 0; i < items.length; i++) {
                // Each row captures its own index for its click handler.
                final int position = i;
                TextView row = row(items[i], Color.BLACK);
                row.setOnClickListener(v -> {
                    // The sheet is dismissed before the listener runs, so the listener may open
                    // another dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        // The position counts only items, not the title row, so it indexes
                        // straight into the array passed to addItems.
                        listener.onItemClick(items[position], position);
                    }
                });
                list.addView(row);
            }
            // The cancel row is last and only dismisses; the listener is not told.
            TextView cancel = row("取消", Color.RED);
            cancel.setOnClickListener(v -> dialog.dismiss());
            list.addView(cancel);
            dialog.setContentView(list);
            return dialog;
        }

        private TextView row(CharSequence text, int color) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextColor(color);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER);
            // 14 dp in pixels; at density 3.0 that is 42 px on each side.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            return row;
        }
    }
}
