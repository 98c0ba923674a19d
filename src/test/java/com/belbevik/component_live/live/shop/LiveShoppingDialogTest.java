/*
 * Opens the shop dialog for live 101 directly through newInstance, without signing in, and waits
 * for a known product's name in its view.
 */
package com.belbevik.component_live.live.shop;

import static com.belbevik.component_live.LiveTests.await;
import static com.belbevik.component_live.LiveTests.find;

import androidx.fragment.app.DialogFragment;

import com.belbevik.component_live.live.LiveAty;
import com.belbevik.component_live.live.LiveAtyTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F4 live shopping: the room's shop button opens the goods of the live shop from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShoppingDialogTest {

    @Test
    public void theShopListsTheServersGoods() {
        LiveAty room = LiveAtyTest.open("101");
        LiveShoppingDialog.newInstance(room, 1, "101");
        DialogFragment[] shop = new DialogFragment[1];
        // The dialog is found by its tag; its view must exist and show the product before the test
        // ends.
        await(() -> (shop[0] = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("sd_live_shopping")) != null
                && shop[0].getView() != null && find(shop[0].getView(), "本地小米 2.5kg") != null);
    }
}
