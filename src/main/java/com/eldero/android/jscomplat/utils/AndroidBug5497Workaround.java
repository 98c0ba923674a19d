/*
 * Keeps the content view's height equal to the visible window area when the soft keyboard covers
 * part of the screen. The constructor hooks a global-layout listener on the first child of
 * android.R.id.content. On each layout where the visible height changed, the listener sets that
 * child's layout height and requests a new layout.
 */
package com.eldero.android.jscomplat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

// Resizes the content when the soft keyboard shows over a full-screen page
public class AndroidBug5497Workaround {

    public FrameLayout.LayoutParams frameLayoutParams;
    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the check.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    public void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            // With a root of 2000 px and a visible height of 1200 px, the difference is 800, which
            // exceeds 2000/4 = 500, so the height becomes 1200. A difference of 100 px, such as a
            // status bar alone, restores MATCH_PARENT.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Recorded so that later layout passes with the same visible height do nothing and do
            // not loop on requestLayout.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
