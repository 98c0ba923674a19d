/*
 * Exposes the jscomplat JmBottomSheetDialog in this package, with its constructor kept protected.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;

public class JmBottomSheetDialog extends com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog {

    protected JmBottomSheetDialog(Context context) {
        super(context);
    }
}
