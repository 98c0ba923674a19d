/*
 * Exercises the static LPAnimationManager on a Robolectric activity. giftContainer initialises the
 * manager and registers a vertical LinearLayout; messages are then added and the main looper is
 * advanced so shown rows time out. The manager is static, so release runs after each test to keep
 * rows and queued messages from carrying into the next one.
 */
package com.belbevik.core.player.livegift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Gift messages in a live room's gift container, set up as LiveChatRoomFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class LPAnimationManagerTest {

    @After
    public void release() {
        LPAnimationManager.release();
    }

    @Test
    public void aGiftMessageShowsItsAnimationViewThenLeaves() {
        LinearLayout container = giftContainer();
        // AnimMessage takes the sender, an empty string, the count and the gift name. The row
        // shows the name, the gift after the send text, and x followed by the count.
        LPAnimationManager.addAnimalMessage(new AnimMessage("yu", "", 1, "飞机"));

        assertEquals(1, container.getChildCount());
        View gift = container.getChildAt(0);
        assertEquals("yu", text(gift, R.id.live_gift_anim_name));
        assertEquals("送出 飞机", text(gift, R.id.live_gift_anim_content));
        assertEquals("x1", text(gift, R.id.live_gift_anim_num));
        assertEquals(View.VISIBLE, gift.getVisibility());

        // three seconds on screen, then it fades out and is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // Idling 500 ms past the display time lets the fade-out finish, so the row is removed, not
        // merely faded.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void sameGiftAddsUpAndAThirdSenderWaitsForARow() {
        LinearLayout container = giftContainer();
        LPAnimationManager.addAnimalMessage(new AnimMessage("yu", "", 1, "飞机"));
        // Same sender and same gift merge into the existing row, so the counts add up: 1 + 2 shows
        // x3, with no second child.
        LPAnimationManager.addAnimalMessage(new AnimMessage("yu", "", 2, "飞机"));
        assertEquals(1, container.getChildCount());
        assertEquals("x3", text(container.getChildAt(0), R.id.live_gift_anim_num));

        LPAnimationManager.addAnimalMessage(new AnimMessage("y22", "", 1, "火箭"));
        LPAnimationManager.addAnimalMessage(new AnimMessage("y2222", "", 1, "鲜花"));
        // The different gift takes the second row; the third sender finds both rows in use and is
        // queued, so the count stays at 2.
        assertEquals(2, container.getChildCount());

        // the first two leave together, then the waiting one comes in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, container.getChildCount());
        assertEquals("y2222", text(container.getChildAt(0), R.id.live_gift_anim_name));
        // release removes the remaining row at once, without waiting for its timer.
        LPAnimationManager.release();
        assertEquals(0, container.getChildCount());
    }

    /**
     * Each call builds a fresh activity and container, so every test starts with an empty layout
     * registered with the manager.
     */
    private static LinearLayout giftContainer() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(container);
        LPAnimationManager.init(activity);
        LPAnimationManager.addGiftContainer(container);
        return container;
    }

    /**
     * The id must exist in the gift row's layout, otherwise findViewById returns null and the cast
     * call throws.
     */
    private static String text(View gift, int id) {
        return ((TextView) gift.findViewById(id)).getText().toString();
    }
}
