/*
 * Keeps at most one loading dialog in a static field: show dismisses any earlier one before
 * creating and showing the new one, and cancel dismisses it if it is showing and drops the
 * reference.
 */
package com.eldero.android.utils;

import android.content.Context;

import com.eldero.android.jscomplat.widget.dialog.JmTipDialog;

// One loading tip at a time
public class LoadingUtils {

    private static JmTipDialog dialog;

    public static void show(Context context, String text) {
        cancel();
        dialog = new JmTipDialog.Builder(context).setIconType(JmTipDialog.ICON_TYPE_LOADING).setTipWord(text).create();
        dialog.show();
    }

    public static void cancel() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
