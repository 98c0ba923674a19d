/*
 * Shows an advertisement overlay for the player, with a countdown of the remaining ad time, a
 * countdown until the ad may be closed, a back button and a mute button. The host drives it
 * through three calls. initADContent stores the ad model and wires the close action.
 * setVideoDuration is then called repeatedly with playback progress to refresh both labels and to
 * decide whether closing is allowed. The close label ends the ad through the player callback only
 * after the closable moment has passed.
 */
package com.belbevik.core.player.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.player.Player;
import com.belbevik.core.util.NoDoubleClickListener;

public class ADPlayerView extends RelativeLayout {

    public static final int AD_MODE_NULL = 0;
    public static final int AD_MODE_VIDEO = 1;
    public static final int AD_MODE_IMG = 2;

    private TextView mTVCountDown;
    private TextView mTVADclosableCountDown;
    private ImageView mTVPlayerBack;
    private ImageView mBTADMute;
    private long mDuration = 0;

    private boolean mCurrentMute = false;
    /**
     * True once playback position reaches the model's closableDuration; read by the close-label
     * click handler.
     */
    private boolean idADCanJump = false;

    /**
     * Stays null until initADContent runs, so setVideoDuration does nothing before that call.
     */
    private SuperPlayerModel.PlayerADModel mAdModel;
    /**
     * 构造函数
     */
    public ADPlayerView(Context context) {
        super(context);
        init(context);
    }

    public ADPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ADPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_ad_video_layout, this);
        mTVCountDown = findViewById(R.id.ad_player_view_countdown);
        mTVPlayerBack = findViewById(R.id.ad_player_view_back);
        mTVADclosableCountDown = findViewById(R.id.ad_player_view_closable_countdown);
        mBTADMute = findViewById(R.id.ad_player_view_bt_mute);
        mBTADMute.setSelected(mCurrentMute);
        // The selected state is set from the old mute flag before setMute flips it, so the icon
        // and the flag end up agreeing.
        mBTADMute.setOnClickListener(v -> {
            mBTADMute.setSelected(!mCurrentMute);
            setMute(!mCurrentMute);
        });

    }


    /**
     * Example: cacheDuration 15, position 3 and closableDuration 5 show "12" and "2 秒后可关闭广告"; at
     * position 5 the label becomes "可关闭广告" and closing is enabled.
     */
    public void setVideoDuration(long position,long cacheDuration) {
        if(mAdModel != null) {
            // A non-positive total skips the update, so labels and the close flag keep their
            // previous values.
            if (cacheDuration <= 0) return;
            long leftDuration = cacheDuration - position;
            mTVCountDown.setText(leftDuration + "");
            long closableDuration = mAdModel.closableDuration - position;
            mTVADclosableCountDown.setText((closableDuration>0?(closableDuration+" 秒后"):"") + "可关闭广告");

            if (closableDuration <= 0) {
                idADCanJump = true;
            } else {
                idADCanJump = false;
            }
        }
    }
    public void setOnBackClick(View.OnClickListener clickListener){
        if(mTVPlayerBack !=null){
            mTVPlayerBack.setOnClickListener(clickListener);
        }
    }
    /**
     * Replaces any earlier close listener; adMode is accepted but not read here.
     */
    public void initADContent(int adMode,SuperPlayerModel.PlayerADModel model, Player.Callback playerCallback){
        mAdModel = model;
        mTVADclosableCountDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clicks before the closable time are ignored, and a null callback makes the click
                // a no-op.
                if (idADCanJump) {
                    if(playerCallback != null) {
                        playerCallback.onADEnd();
                    }
                }
            }
        });
    }
    /**
     * Mutes the system music stream through AudioManager, not just this view, and records the
     * state for getMute.
     */
    public void setMute(boolean mute) {
        mCurrentMute = mute;
        AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }
    public boolean getMute() {
        return mCurrentMute;
    }

}
