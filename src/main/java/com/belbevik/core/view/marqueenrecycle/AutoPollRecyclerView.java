/*
 * List that scrolls itself forward 2px every 16ms along whichever axis its layout manager scrolls.
 * It does this with a self-reposting runnable guarded by the running flag. start removes any
 * pending task before posting a new one, stop clears the flag and removes the callback, and
 * detaching from the window calls stop. At the end of the content it jumps back to position 0 if
 * the layout manager is a LooperLayoutManager2 with looping enabled; otherwise it stops.
 */
package com.belbevik.core.view.marqueenrecycle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的列表（横向跑马灯）：每 16ms 向前滚 2px；
 * 滚到末尾时，若布局为打开循环的 LooperLayoutManager2 则回到开头，否则停止
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * About one frame at 60Hz; with 2px per step this gives roughly 125px per second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private boolean running;
    private AutoPollListener listener;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Checked first so a run that was already queued when stop was called exits without
            // reposting.
            if (!running) {
                return;
            }
            // Without a layout manager, or with one that cannot scroll horizontally, the vertical
            // axis is used.
            boolean horizontal = getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
            boolean canForward = horizontal ? canScrollHorizontally(1) : canScrollVertically(1);
            if (canForward) {
                if (horizontal) {
                    scrollBy(2, 0);
                } else {
                    scrollBy(0, 2);
                }
            } else if (getLayoutManager() instanceof LooperLayoutManager2
                    && ((LooperLayoutManager2) getLayoutManager()).isLooperEnable()) {
                scrollToPosition(0);
            } else {
                // Returns before reposting, which ends the loop until start is called again.
                running = false;
                return;
            }
            // Called after each step, including the jump back to the start.
            if (listener != null) {
                listener.autoPollListener();
            }
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public interface AutoPollListener {
        /**
         * 每滚动一次回调
         */
        void autoPollListener();
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(AutoPollListener listener) {
        this.listener = listener;
        // Removes any queued task first, so repeated calls to start never run two loops at once.
        stop();
        running = true;
        postDelayed(pollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending runnable so polling does not go on after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
