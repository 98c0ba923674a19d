package com.belbevik.component_tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.adapter.ProgramAdapter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * G2 live TV and radio: the page MainAty's tv and radio tabs open (/tv_radio/list) lists the
 * server's channels with today's guide of the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class TVAndRadioFragmentTest {

    static View open(String path, TVColumnType type) {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build(path).withSerializable("type", type).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // the pages load their data a moment after they show
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page.getView();
    }

    @Test
    public void g2ChannelsWithTodaysGuideAnotherChannelAndPlay() {
        View page = open("/tv_radio/list", TVColumnType.TV);
        AppHost.await(() -> page.findViewById(R.id.channel_view) != null);
        RecyclerView channels = page.findViewById(R.id.channel_view);
        ProgramAdapter guide = (ProgramAdapter) ((RecyclerView) page.findViewById(R.id.program_view)).getAdapter();
        AppHost.await(() -> channels.getChildCount() == 2 && guide.getItemCount() == 7);
        assertTrue(shows(channels, "综合频道") && shows(channels, "公共频道"));
        assertEquals(1, guide.getData().stream().filter(p -> p.getIsplay() == 1).count());

        channels.getChildAt(1).performClick();
        AppHost.await(() -> guide.getItemCount() == 5);
        assertTrue(guide.getData().stream().anyMatch(p -> "民生直通车".equals(p.getName())));

        SDTVPlayer player = page.findViewById(R.id.video_player);
        page.findViewById(R.id.img_play).performClick();
        // the channel's live stream plays after the server's 5 s pre-roll advert
        AppHost.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING;
        });
        assertEquals(View.GONE, page.findViewById(R.id.img_tv_logo).getVisibility());
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
