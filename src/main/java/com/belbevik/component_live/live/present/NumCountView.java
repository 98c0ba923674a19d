/*
 * A horizontal counter built in code from a minus image, the number text and a plus image, with
 * both images 24 dp square. Each tap moves the count by one through setNum. setNum keeps the count
 * in range and tells the listener whether it is above zero.
 */
package com.belbevik.component_live.live.present;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Gift count: minus, count, plus; 0 to 99, nothing is sent at 0
 */
public class NumCountView extends LinearLayout {

    private static final int MAX = 99;

    private final ImageView mSub;
    private final ImageView mAdd;
    private final TextView mNum;
    /**
     * Starts at 1, so the first display is "1". The listener is not called until a tap.
     */
    private int mCurrentNum = 1;
    private OnNumChangeListener mOnNumChangeListener;

    public NumCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = SizeUtils.dp2px(24);
        mSub = new ImageView(context);
        mNum = new TextView(context);
        mAdd = new ImageView(context);
        mNum.setGravity(Gravity.CENTER);
        mNum.setMinWidth(size);
        addView(mSub, new LayoutParams(size, size));
        addView(mNum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mAdd, new LayoutParams(size, size));
        mSub.setOnClickListener(v -> setNum(mCurrentNum - 1));
        mAdd.setOnClickListener(v -> setNum(mCurrentNum + 1));
        mNum.setText(String.valueOf(mCurrentNum));
    }

    /**
     * Sets both icons. Until this is called, both buttons have no image.
     */
    public void setCountSource(int addRes, int subRes) {
        mAdd.setImageResource(addRes);
        mSub.setImageResource(subRes);
    }

    public int getCurrentNum() {
        return mCurrentNum;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        mOnNumChangeListener = onNumChangeListener;
    }

    private void setNum(int num) {
        // Out-of-range values are dropped silently. At 99, a plus tap asks for 100, nothing
        // changes and the listener is not told.
        if (num < 0 || num > MAX) return;
        mCurrentNum = num;
        mNum.setText(String.valueOf(num));
        if (mOnNumChangeListener != null) {
            // canEdit is false only at 0. For example, a minus tap at 1 reports false.
            mOnNumChangeListener.numChange(num > 0);
        }
    }

    public interface OnNumChangeListener {
        void numChange(boolean canEdit);
    }
}
