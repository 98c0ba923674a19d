/*
 * Shows a popup with an "uninterested" action below a tapped anchor view. The constructor inflates
 * the layout into a focusable PopupWindow with a transparent background that closes on an outside
 * touch. Tapping the action dismisses the popup and then calls whichever OnCommitClickListener is
 * set at that moment, so the listener may be set after construction.
 */
package com.belbevik.core.util.fitpopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

/**
 * 新闻条目"不感兴趣"的弹出框，显示在点击的按钮下方；确认后回调 OnCommitClickListener
 */
public class FitPopupUtil {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private OnCommitClickListener onCommitClickListener;

    public interface OnCommitClickListener {
        void onClick();
    }

    public FitPopupUtil(Activity activity, NewsBean item, int position) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.core_layout_fit_popup, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.popup_uninterested).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (onCommitClickListener != null) {
                onCommitClickListener.onClick();
            }
        });
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.onCommitClickListener = listener;
    }

    public void showPopup(View anchor) {
        // Nothing is shown once the activity is finishing, because attaching a window to a
        // finishing activity can fail.
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
