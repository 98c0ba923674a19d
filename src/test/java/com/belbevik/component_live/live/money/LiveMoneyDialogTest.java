/*
 * Runs a red packet from live 101's feed through the open and result dialogs. It then replays the
 * same packet over the room's socket by posting to a local push endpoint and expects the received
 * toast. showing waits for a dialog fragment by tag and returns its view; push builds the form
 * body the endpoint takes.
 */
package com.belbevik.component_live.live.money;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;
import static com.belbevik.component_live.LiveTests.lastToast;
import static com.belbevik.component_live.LiveTests.signIn;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.component_live.live.LiveAtyTest;
import com.belbevik.component_live.live.components.LiveReleaseAdapter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F5 live red packets: the red packet in a live's feed opens the packet; grabbing it shows its
 * result and keeps the receipt in UserMoneyDB, and the same packet again says it was received.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMoneyDialogTest {

    private static View showing(LiveAty room, String tag) {
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog counts as shown only once it is found by its tag and its view has been
        // created.
        await(() -> (dialog[0] = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && dialog[0].getView() != null);
        return dialog[0].getView();
    }

    /** What the live's backend sends a room when a red packet goes out (WebArea's /socket/push). */
    private static void push(String packet) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18720/socket/push").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("channel=live&symbol=101&type=redpacket&data="
                + URLEncoder.encode(packet, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Reading the response makes the request go out and waits for the server's answer; the
        // stream is then closed.
        post.getInputStream().close();
    }

    @Test
    public void grabbingARedPacketShowsItsResultAndKeepsTheReceipt() throws IOException {
        signIn();
        LiveAty room = LiveAtyTest.open("101");
        RecyclerView feed = LiveAtyTest.feed(room);
        LiveReleaseAdapter adapter = (LiveReleaseAdapter) feed.getAdapter();
        await(() -> adapter.getData().stream().anyMatch(item -> item instanceof LiveMoneyBean));
        // Scrolls to each red packet row in turn, adding the header count, so the packet's row
        // gets laid out and its text can be found.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i) instanceof LiveMoneyBean) {
                feed.scrollToPosition(adapter.getHeaderLayoutCount() + i);
            }
        }
        await(() -> find(feed, "庙会红包雨，先到先得") != null);
        View row = find(feed, "庙会红包雨，先到先得");
        // Climbs to the feed's direct child, the row that takes the click.
        while (row.getParent() != feed) {
            row = (View) row.getParent();
        }
        row.performClick();

        showing(room, "sd_live_money").findViewById(R.id.live_money_open).performClick();
        View result = showing(room, "sd_live_money_result");
        await(() -> find(result, "1.88元") != null);
        assertNotNull(find(result, "本地读者  1.88元"));
        // The receipt is stored for packet 7001, the same id the push below sends again.
        assertNotNull(UserMoneyDB.getInstance().UserMoneyDao().ifReceived(1001, "7001"));

        // the room's socket announces the same packet again
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("sd_live_money_result")).dismiss();
        TextView viewers = room.findViewById(R.id.live_auth_viewers_count);
        // The push is held back until the viewer count is shown, which the test takes as the room
        // being ready for socket messages.
        await(() -> viewers.getText().toString().endsWith("人在线"));
        push("{\"redpacketID\":\"7001\",\"redpacketBody\":\"庙会红包雨，先到先得\",\"redpacketLiveName\":\"县城春节庙会现场\"}");
        showing(room, "sd_live_money").findViewById(R.id.live_money_open).performClick();
        // The second open is refused with a toast, yet a result dialog still shows.
        await(() -> "您已领取过该红包".equals(lastToast()));
        showing(room, "sd_live_money_result");
    }
}
