/*
 * Shows ShareDialog in a Robolectric activity and drives its two RecyclerViews, platforms and
 * operations. Items are clicked only after the main looper is idled, so layout has run and view
 * holders exist. The first test checks the configured platform list, the toast for a client that
 * is not installed, and the copy-link operation. The second sets a card id, picks the card entry
 * and waits for the poster view.
 */
package com.belbevik.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.sd.AppHost;
import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The share sheet: the platforms the manifest's ShareSupports names (wechat: WeChat and Moments),
 * a platform whose app is not installed says so, and "copy link" puts the page's link on the
 * clipboard; a card share shows the server's card.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** The main screen stores the screen size at start. */
    @Before
    public void screenSizeStored() {
        MMKV.defaultMMKV().encode("width", ScreenUtils.getScreenWidth());
        MMKV.defaultMMKV().encode("height", ScreenUtils.getScreenHeight());
    }

    @Test
    public void theSheetSharesToTheConfiguredPlatformsAndCopiesTheLink() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareParam param = new ShareParam();
        param.setArticleId("101");
        param.setType("article");
        param.setTitle("县城新闻");
        param.setUrl(StandInServer.BASE + "/web/bridge.html");
        ShareDialog dialog = new ShareDialog();
        dialog.setShareParam(param);
        // show commits the fragment asynchronously; the idle below runs that transaction so
        // getDialog returns the dialog.
        dialog.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView platforms = dialog.getDialog().findViewById(R.id.platform_recyclerView);
        ShareAdapter platformAdapter = (ShareAdapter) platforms.getAdapter();
        // Exactly two platforms, in this order, from the manifest's ShareSupports.
        assertEquals(2, platformAdapter.getItemCount());
        assertEquals("微信", platformAdapter.getItem(0).getName());
        assertEquals("朋友圈", platformAdapter.getItem(1).getName());

        // Clicking the first platform leads to the not-installed toast, since Robolectric's
        // package manager has no other apps installed.
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message TextView inside the toast's view holds the text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.wechat_client_unavailable), toast.getText().toString());

        RecyclerView operations = dialog.getDialog().findViewById(R.id.operate_recyclerView);
        // Operation 0 is copy link: it puts the param's URL on the clipboard and dismisses the
        // dialog, so isAdded is false afterwards.
        operations.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(param.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aCardShareShowsTheServersCardAboveTheSheet() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareDialog dialog = new ShareDialog();
        dialog.setShareParam(new ShareParam());
        // With a card id set, the card entry comes first in the platform list.
        dialog.setShareCardId("101", "article");
        dialog.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView platforms = dialog.getDialog().findViewById(R.id.platform_recyclerView);
        assertEquals("卡片分享", ((ShareAdapter) platforms.getAdapter()).getItem(0).getName());
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The card comes from the server, so the poster's visibility is awaited rather than
        // checked after one idle.
        AppHost.await(() -> dialog.getDialog().findViewById(R.id.img_poster).isShown());
    }
}
