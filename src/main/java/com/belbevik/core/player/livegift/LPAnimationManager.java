/*
 * Static queue that serves one container at a time. init sets the context and the main-thread
 * handler, and addGiftContainer sets the target. Each message then either merges into a row
 * already showing, as a combo, or waits in sMessages. showNext turns the head of the queue into a
 * new row only while fewer than two rows are showing. Each row's dismiss runnable, kept as a view
 * tag, fades and removes the row and then calls showNext, which keeps the queue draining. release
 * cancels pending runnables and drops the container and context, so init and addGiftContainer must
 * both run again before reuse.
 */
package com.belbevik.core.player.livegift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.core.R;

import java.util.LinkedList;

/**
 * 直播间礼物动画：消息排队，容器里同时最多显示两条，每条从左侧滑入，停留3秒后淡出，
 * 再显示下一条。同一个人连续送同一种礼物时，正在显示的那条数量累加并重新计时。
 */
public class LPAnimationManager {

    private static final int MAX_SHOWING = 2;
    private static final long SHOW_TIME = 3000;

    /**
     * Static, so every caller shares this one queue.
     */
    private static final LinkedList<AnimMessage> sMessages = new LinkedList<>();
    private static Context sContext;
    private static LinearLayout sGiftContainer;
    private static Handler sHandler;

    public static void init(Context context) {
        sContext = context;
        sHandler = new Handler(Looper.getMainLooper());
        sMessages.clear();
    }

    public static void addGiftContainer(LinearLayout giftContainer) {
        sGiftContainer = giftContainer;
    }

    public static void addAnimalMessage(AnimMessage message) {
        // With no container set, messages are dropped rather than queued.
        if (sGiftContainer == null) {
            return;
        }
        for (int i = 0; i < sGiftContainer.getChildCount(); i++) {
            View giftView = sGiftContainer.getChildAt(i);
            // Every child's tag must be the AnimMessage set by showNext, so the container has to
            // hold only rows added here.
            AnimMessage showing = (AnimMessage) giftView.getTag();
            if (showing.isSameGift(message)) {
                // Example: a row showing x3 that receives the same gift with giftNum 2 becomes x5,
                // and its 3-second timer starts over.
                showing.giftNum += message.giftNum;
                combo(giftView, showing);
                return;
            }
        }
        // Matching checks only rows already showing, so a repeat of a message still waiting in the
        // queue is queued separately.
        sMessages.add(message);
        showNext();
    }

    private static void showNext() {
        // Called on every add and every dismissal; the cap of two rows makes later messages wait
        // here.
        if (sGiftContainer == null || sMessages.isEmpty() || sGiftContainer.getChildCount() >= MAX_SHOWING) {
            return;
        }
        AnimMessage message = sMessages.poll();
        View giftView = LayoutInflater.from(sContext).inflate(R.layout.live_gift_anim_item, sGiftContainer, false);
        // This tag lets addAnimalMessage find the row for a combo.
        giftView.setTag(message);
        ((TextView) giftView.findViewById(R.id.live_gift_anim_name)).setText(message.userName);
        ((TextView) giftView.findViewById(R.id.live_gift_anim_content)).setText("送出 " + message.giftName);
        ((TextView) giftView.findViewById(R.id.live_gift_anim_num)).setText("x" + message.giftNum);
        Glide.with(sContext).load(message.headUrl)
                .placeholder(R.drawable.live_gift_avatar_default)
                .error(R.drawable.live_gift_avatar_default)
                .transform(new CircleCrop())
                .into((ImageView) giftView.findViewById(R.id.live_gift_anim_avatar));
        sGiftContainer.addView(giftView);
        // Slides in from one parent-width to the left to its laid-out place; the vertical position
        // does not change.
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(300);
        giftView.startAnimation(slideIn);
        scheduleDismiss(giftView);
    }

    private static void combo(View giftView, AnimMessage message) {
        TextView num = giftView.findViewById(R.id.live_gift_anim_num);
        num.setText("x" + message.giftNum);
        ScaleAnimation scale = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        num.startAnimation(scale);
        scheduleDismiss(giftView);
    }

    /**
     * 每条消息只留最后一次的计时
     */
    private static void scheduleDismiss(View giftView) {
        // The previous dismissal is kept under a second tag key so it can be cancelled. Without
        // this, a combo row would disappear when its first timer ran out.
        Runnable last = (Runnable) giftView.getTag(R.id.live_gift_anim_dismiss);
        if (last != null) {
            sHandler.removeCallbacks(last);
        }
        // The 300 ms fade starts after the 3000 ms wait. Removal and showNext run only when the
        // fade ends, and are skipped once release has cleared the container.
        Runnable dismiss = () -> giftView.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            if (sGiftContainer != null) {
                sGiftContainer.removeView(giftView);
                showNext();
            }
        });
        giftView.setTag(R.id.live_gift_anim_dismiss, dismiss);
        sHandler.postDelayed(dismiss, SHOW_TIME);
    }

    public static void release() {
        if (sHandler != null) {
            // A null token removes every callback and message pending on this handler.
            sHandler.removeCallbacksAndMessages(null);
        }
        sMessages.clear();
        if (sGiftContainer != null) {
            sGiftContainer.removeAllViews();
        }
        sGiftContainer = null;
        sContext = null;
    }
}
