/*
 * Supplies the empty-state page for the LoadSir library and turns vertical swipes on it into
 * scroll signals. Once the view exists, it fetches the app-wide ScrollViewModel and attaches a
 * touch listener. The listener keeps the Y of the press and the latest move. On release it posts
 * true for a downward swipe or false for an upward one, but only when the travel is more than 20
 * pixels.
 */
package com.belbevik.core.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.vm.ScrollViewModel;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {

    private float mPosY;//手指按下时在Y轴上的坐标
    private float mCurPosY;

    private ScrollViewModel scrollViewModel;

    @Override
    protected int onCreateView() {
        return R.layout.core_layout_common_empty;
    }


    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // The model is fetched before the listener is attached, because the listener reads it on
        // release.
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
                        // For example, a press at 100 and a last move at 150 gives +50, which
                        // posts true. A last move at 110 gives +10, which posts nothing. postValue
                        // hands the value to observers on the main thread later.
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

                // Consuming ACTION_DOWN is what lets the view keep receiving the move and up
                // events of the same gesture.
                return true;
            }
        });
    }
}
