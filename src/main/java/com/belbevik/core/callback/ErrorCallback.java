/*
 * Supplies the error page for LoadSir and reads vertical swipes on it. When the view is created,
 * it looks up the shared ScrollViewModel and registers a touch listener. The listener stores the
 * press Y and the most recent move Y. On lifting the finger it compares the two and posts true for
 * a downward swipe or false for an upward one. A gap of 20 pixels or less posts nothing.
 */
package com.belbevik.core.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.vm.ScrollViewModel;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {

    private float mPosY;//手指按下时在Y轴上的坐标
    private float mCurPosY;

    private ScrollViewModel scrollViewModel;

    @Override
    protected int onCreateView() {
        return R.layout.core_layout_common_error;
    }


    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The listener needs this model at ACTION_UP, so it must be set before the listener is
        // attached.
        scrollViewModel = BaseVMProvider.getAppVM(ScrollViewModel.class);
        setGestureListener(view);
    }


    private void setGestureListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();//手指按下时在Y轴上的坐标

                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The sign of the difference picks the direction, and the abs check sets a
                        // 20-pixel dead zone. A press at 300 ending at 260 gives -40, which posts
                        // false.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 20)) {
                            //向下滑
                            scrollViewModel.scrollLiveData.postValue(true);
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 20)) {
                            //向上滑
                            scrollViewModel.scrollLiveData.postValue(false);
                        }
                        break;
                }

                // Returning true for every event, including down, keeps the rest of the gesture
                // routed to this listener.
                return true;
            }
        });
    }
}
