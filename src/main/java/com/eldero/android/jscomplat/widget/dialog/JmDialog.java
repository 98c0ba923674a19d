/*
 * The Builder gathers a title, a message, an optional text field and up to two buttons, then
 * builds an AlertDialog from them. Each button reports its listener, the order in which it was
 * set, the dialog and the typed text. A button is added only if its text was set, and
 * create(boolean) also fixes whether back or an outside tap can close the dialog.
 */
package com.eldero.android.jscomplat.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

// A message dialog with up to two buttons and an optional text field
public class JmDialog extends AlertDialog {

    public interface OnClickListener {
        // index: the position of the tapped button's label, in the order the buttons were set;
        // text: what was typed into the field, "" without one
        void onClick(int index, JmDialog dialog, String text);
    }

    protected JmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean editText;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * Counts the button setters called so far, which gives each button its index.
         */
        private int buttons;
        private int positiveIndex;
        private int negativeIndex;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setEditText() {
            this.editText = true;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            // Indexes follow call order: setNegativeButton then setPositiveButton gives negative 0
            // and positive 1.
            positiveIndex = buttons++;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            negativeIndex = buttons++;
            return this;
        }

        public JmDialog create() {
            JmDialog dialog = new JmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The field exists only after setEditText, and it is the dialog's whole custom view.
            EditText input = editText ? new EditText(context) : null;
            if (input != null) {
                dialog.setView(input);
            }
            // A button whose text is null is never added, even if a listener was given.
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, w) -> click(positiveListener, positiveIndex, dialog, input));
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, w) -> click(negativeListener, negativeIndex, dialog, input));
            }
            return dialog;
        }

        public JmDialog create(boolean cancelable) {
            JmDialog dialog = create();
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private static void click(OnClickListener listener, int index, JmDialog dialog, EditText input) {
            if (listener != null) {
                // A null listener means the tap only closes the dialog. Without a field, the text
                // is "".
                listener.onClick(index, dialog, input == null ? "" : input.getText().toString());
            }
        }
    }
}
