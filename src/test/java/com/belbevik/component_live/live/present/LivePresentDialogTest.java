/*
 * Opens live 101's gift panel with openPanel, then sends a gift. One test sends the default gift
 * and checks both the animation dialog and the app-wide socket message. The other picks a gift
 * that costs more than the user's points.
 */
package com.belbevik.component_live.live.present;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static com.belbevik.component_live.LiveTests.lastToast;
import static com.belbevik.component_live.LiveTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.component_live.live.LiveAtyTest;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * F3 live gifts: the room's gift button opens the gift panel with the user's points; sending a
 * gift reaches the server, which shows it to the room over the socket, and plays its animation.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePresentDialogTest {

    private static View openPanel(LiveAty room) {
        TextView viewers = room.findViewById(R.id.live_auth_viewers_count);
        await(() -> viewers.getText().toString().endsWith("人在线"));
        room.findViewById(R.id.live_present_button).performClick();
        LivePresentDialog[] panel = new LivePresentDialog[1];
        // Both the points prefix and a known gift must be shown, so the panel has its points and
        // its gifts before any tap.
        await(() -> (panel[0] = (LivePresentDialog) room.getSupportFragmentManager().findFragmentByTag("sd_live_present")) != null
                && panel[0].getView() != null && ((TextView) panel[0].getView().findViewById(R.id.live_present_integral)).getText().toString().startsWith("个人积分:") && find(panel[0].getView(), "火箭") != null);
        return panel[0].getView();
    }

    @Test
    public void sendingAGiftReachesTheRoomAndPlaysItsAnimation() {
        signIn();
        LiveAty room = LiveAtyTest.open("101");
        View panel = openPanel(room);

        // No gift is picked first, so the default selection is sent; the message checked below
        // names it.
        panel.findViewById(R.id.live_present_send).performClick();

        await(() -> ShadowDialog.getLatestDialog() instanceof PresentShowDialog);
        // The socket ViewModel is the app-wide one, so its latest value shows what the room
        // received; the test waits for one of type gift.
        WSViewModel ws = BaseVMProvider.getAppVM(WSViewModel.class);
        await(() -> {
            WSBean<WSBroadBean> last = ws.wsMutableLiveData.getValue();
            return last != null && "gift".equals(last.getData().getType());
        });
        assertEquals("送出 鲜花 x1", ((DanMarkBean) ws.wsMutableLiveData.getValue().getData().getData()).getMessage());
    }

    @Test
    public void aGiftDearerThanThePointsIsNotSent() {
        signIn();
        LiveAty room = LiveAtyTest.open("101");
        View panel = openPanel(room);
        View rocket = find(panel, "火箭");
        // Climbs to the gift's item, the view with id live_present_parent, which takes the
        // selection.
        while (rocket.getId() != R.id.live_present_parent) {
            rocket = (View) rocket.getParent();
        }
        rocket.performClick();

        panel.findViewById(R.id.live_present_send).performClick();

        await(() -> "积分余额不足".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PresentShowDialog);
        // The toast replaces the send: no animation dialog appears and the panel stays attached.
        assertTrue(panel.isAttachedToWindow());
    }
}
