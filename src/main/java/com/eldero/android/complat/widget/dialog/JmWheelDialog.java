/*
 * The Builder gathers a title, the items, a starting position and a listener. Then create builds
 * an AlertDialog around a NumberPicker whose values are the item positions and whose labels are
 * the items.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog;

// A wheel to pick one of the items; confirm hands back the item and its position
public class JmWheelDialog extends AlertDialog {

    protected JmWheelDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private String[] items = new String[0];
        private int currentItem;
        private JmBottomSheetDialog.OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public Builder addItems(String[] items) {
            // Null is stored as an empty array so create and the confirm handler can read length
            // without a check.
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setItemClickListener(JmBottomSheetDialog.OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public JmWheelDialog create() {
            JmWheelDialog dialog = new JmWheelDialog(context);
            NumberPicker wheel = new NumberPicker(context);
            // With no items the picker keeps its default range and labels, and the confirm handler
            // below does nothing.
            if (items.length > 0) {
                wheel.setMinValue(0);
                wheel.setMaxValue(items.length - 1);
                wheel.setDisplayedValues(items);
                // The start is clamped into range: with 5 items, 7 becomes 4 and -2 becomes 0.
                wheel.setValue(Math.max(0, Math.min(currentItem, items.length - 1)));
            }
            wheel.setWrapSelectorWheel(false);
            dialog.setTitle(title);
            dialog.setView(wheel);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, w) -> d.dismiss());
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, w) -> {
                // Confirm reports nothing without a listener or items, but the dialog still
                // closes, since AlertDialog buttons dismiss after their handler runs.
                if (listener != null && items.length > 0) {
                    listener.onItemClick(items[wheel.getValue()], wheel.getValue());
                }
            });
            return dialog;
        }
    }
}
