/*
 * Adds full-screen-only controls to the AbsPlayer control layer: back, a danmaku toggle, a screen
 * lock, a quality list and a back-to-live button for LIVE_SHIFT playback. Clicks are forwarded to
 * mControllerCallback, and each forward is skipped while it is null. The private mLockScreen flag
 * reroutes toggle(), so while locked a tap only flips the lock icon and the bars stay hidden.
 * show() and hide() extend the base versions so the lock icon, back-to-live button, quality list
 * and subtitle text follow the bars.
 */
package com.belbevik.core.player.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.tencent.rtmp.TXBitrateItem;

import java.util.List;

/**
 * 全屏模式的控制层：在共用控制栏之外有弹幕开关、锁屏、清晰度列表和直播时移的“返回直播”。
 * 锁屏后单击只显示锁屏按钮。
 */
public abstract class FullScreenPlayer extends AbsPlayer {

    /**
     * Danmaku starts on, so the first tap on mIvDanmu turns it off and reports false.
     */
    protected boolean mBarrageOn = true;
    protected ImageView mIvDanmu;
    protected ImageView mIvLock;
    protected TextView mTvBackToLive;
    protected TextView mTvVttText;
    protected LinearLayout mVodQualityView;
    private TextView mTvQuality;
    /**
     * Only the lock button's listener changes this flag; toggle() reads it.
     */
    private boolean mLockScreen;

    public FullScreenPlayer(Context context) {
        super(context);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mIvDanmu = findViewById(R.id.superplayer_iv_danmuku);
        mIvLock = findViewById(R.id.superplayer_iv_lock);
        mTvBackToLive = findViewById(R.id.superplayer_tv_back_to_live);
        mTvVttText = findViewById(R.id.superplayer_tv_vtt_text);
        mVodQualityView = findViewById(R.id.superplayer_vod_quality);
        mTvQuality = findViewById(R.id.superplayer_tv_quality);
        findViewById(R.id.superplayer_iv_back).setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
        mIvDanmu.setOnClickListener(v -> toggleBarrage());
        mIvLock.setOnClickListener(v -> {
            mLockScreen = !mLockScreen;
            mIvLock.setImageResource(mLockScreen ? R.drawable.superplayer_ic_player_lock : R.drawable.superplayer_ic_player_unlock);
            // Locking hides the two bars directly rather than through hide(), which would also
            // hide the lock icon and leave nothing on screen to unlock with.
            if (mLockScreen) {
                mLayoutTop.setVisibility(GONE);
                mLayoutBottom.setVisibility(GONE);
            } else {
                // Unlocking goes through show(), which brings back the bars and the lock icon
                // together.
                show();
            }
        });
        mTvBackToLive.setOnClickListener(v -> {
            if (mControllerCallback != null) {
                mControllerCallback.onResumeLive();
            }
        });
        mTvQuality.setOnClickListener(v -> {
            // hide() also sets the quality list to GONE, so it must run before the list is made
            // visible or the list would be hidden again.
            hide();
            mVodQualityView.setVisibility(VISIBLE);
        });
    }

    protected void toggleBarrage() {
        mBarrageOn = !mBarrageOn;
        mIvDanmu.setImageResource(mBarrageOn ? R.drawable.superplayer_ic_danmuku_on : R.drawable.superplayer_ic_danmuku_off);
        if (mControllerCallback != null) {
            mControllerCallback.onDanmuToggle(mBarrageOn);
        }
    }

    @Override
    protected void toggle() {
        // While locked, a tap shows the lock icon if it is hidden and hides it if it is shown, and
        // never reaches the base toggle.
        if (mLockScreen) {
            mIvLock.setVisibility(mIvLock.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        super.toggle();
    }

    @Override
    public void show() {
        super.show();
        mIvLock.setVisibility(VISIBLE);
        // Back-to-live appears only for time-shifted live; for other types it stays as
        // updatePlayType left it.
        if (mPlayType == SuperPlayerDef.PlayerType.LIVE_SHIFT) {
            mTvBackToLive.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        mVodQualityView.setVisibility(GONE);
        mTvVttText.setVisibility(GONE);
        mIvLock.setVisibility(GONE);
        if (mPlayType == SuperPlayerDef.PlayerType.LIVE_SHIFT) {
            mTvBackToLive.setVisibility(GONE);
        }
    }

    @Override
    public void updatePlayType(SuperPlayerDef.PlayerType playType) {
        super.updatePlayType(playType);
        // Visible only when the type is LIVE_SHIFT and the controls are showing, so a type change
        // while hidden keeps it off.
        mTvBackToLive.setVisibility(playType == SuperPlayerDef.PlayerType.LIVE_SHIFT && isShowing ? VISIBLE : GONE);
    }

    /**
     * 码流有多个清晰度时列出来，选中后切换；只有一个时不显示清晰度按钮
     */
    public void setVideoQualityList(List<TXBitrateItem> qualities) {
        // Old rows are cleared first, so a repeated call replaces the list instead of appending to
        // it.
        mVodQualityView.removeAllViews();
        // With null, an empty list or one item the button is GONE; a single item still gets a row,
        // but in this class the list opens only through the button.
        mTvQuality.setVisibility(qualities != null && qualities.size() > 1 ? VISIBLE : GONE);
        if (qualities == null) {
            return;
        }
        for (TXBitrateItem quality : qualities) {
            TextView item = new TextView(getContext());
            // Rows are labelled by height, e.g. a height of 720 gives "720P".
            item.setText(quality.height + "P");
            item.setTextColor(getResources().getColor(R.color.superplayer_text_white));
            item.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so this is 24 px, not dp.
            item.setPadding(0, 24, 0, 24);
            // Picking a row relabels the button, closes the list and hands that row's
            // TXBitrateItem to the callback.
            item.setOnClickListener(v -> {
                mTvQuality.setText(quality.height + "P");
                mVodQualityView.setVisibility(GONE);
                if (mControllerCallback != null) {
                    mControllerCallback.onQualityChange(quality);
                }
            });
            mVodQualityView.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void release() {
        super.release();
        mVodQualityView.setVisibility(View.GONE);
    }
}
