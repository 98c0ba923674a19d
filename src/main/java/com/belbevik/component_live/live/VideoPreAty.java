/*
 * Plays one video full screen. The player view is the whole content, its url comes from the
 * AtyIntent.INTENT_PARAM extra, and playback starts at once.
 */
package com.belbevik.component_live.live;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Plays one video of a live's feed (opentype videopre, param is its address)
 */
@Route(path = "/videopre/LiveAty")
public class VideoPreAty extends BaseAty {

    private SDBasePlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = new SDBasePlayer(this);
        setContentView(mPlayer);
        mPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        // Registered as a lifecycle observer, so the player receives the activity's lifecycle
        // events.
        getLifecycle().addObserver(mPlayer);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = getIntent().getStringExtra(AtyIntent.INTENT_PARAM);
        model.isAutoPlay = true;
        mPlayer.playWithModel(model);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen when the player reports that it did so; only otherwise
        // does the activity close.
        if (mPlayer.backFromFullToNormal()) return;
        super.onBackPressed();
    }
}
