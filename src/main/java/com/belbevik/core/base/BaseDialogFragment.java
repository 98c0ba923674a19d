/*
 * Dialog fragment base whose helper puts a dialog's window into immersive full-screen mode and
 * keeps it there.
 */
package com.belbevik.core.base;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public
class BaseDialogFragment extends DialogFragment {

    protected void disposeWindow(Dialog dialog) {
        if (dialog == null)
            return;
        final Window window = dialog.getWindow();
        // The window stays non-focusable until the dialog is shown; the show listener then clears
        // the flag so the dialog can take input.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setOnShowListener(dialog1 -> {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        });
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Only the navigation bar is hidden at first; the full flag set is applied each time the
        // system UI visibility changes.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int arg0) {
                //系统栏状态变化后重新进入沉浸式全屏
                window.getDecorView().setSystemUiVisibility(flags);
            }
        });
    }

}
