package com.eldero.android.complat.widget.dialog;

import android.content.Context;

/**
 * Exposes the jscomplat JmDialog in this package, with its constructor kept protected.
 */
public class JmDialog extends com.eldero.android.jscomplat.widget.dialog.JmDialog {

    protected JmDialog(Context context) {
        super(context);
    }
}
