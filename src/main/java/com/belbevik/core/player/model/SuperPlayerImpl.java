/*
 * play stops both engines, stores the model, resets position and duration, picks the engine once
 * per model and reports the type and END. It then starts the engine only when isAuto is set;
 * otherwise a later resume from END starts it. mCurrentPlayState is the single record that pause,
 * resume and observers rely on, and updatePlayerState reports only real changes. VOD progress
 * events keep mCurrentPosition in seconds, and startEngine passes it as the start time, so reStart
 * continues from where playback stopped. Negative event codes, and the end of a live stream, stop
 * both engines and report END.
 */
package com.belbevik.core.player.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.SDCloudVideoView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;

/**
 * 用LiteAV的点播播放器(TXVodPlayer)和直播播放器(TXLivePlayer)播放一个SuperPlayerModel，
 * 把两者的事件换成播放状态、进度和类型报给mObserver。
 * rtmp和flv的直播流交给直播播放器，其余地址（含hls直播）交给点播播放器。
 */
public class SuperPlayerImpl implements ITXVodPlayListener, ITXLivePlayListener {

    protected Context mContext;
    protected SDCloudVideoView mVideoView;
    protected TXVodPlayer mVodPlayer;
    protected TXLivePlayer mLivePlayer;
    protected SuperPlayerModel mCurrentModel;
    protected String mCurrentPlayVideoURL;
    protected SuperPlayerObserver mObserver;
    // 点播总时长，毫秒
    protected long mVideoDuration;
    /**
     * Read only in play; changing it later does not start or stop anything.
     */
    protected boolean isAuto = true;
    protected boolean isVideoVR = false;

    /**
     * Starts at END so that a resume before any start counts as a fresh start from 0.
     */
    private SuperPlayerDef.PlayerState mCurrentPlayState = SuperPlayerDef.PlayerState.END;
    /**
     * Set in play and kept until the next play; every control method branches on it.
     */
    private boolean mIsLivePlayer;
    // 当前进度，秒；投屏结束后从这里接着播
    private long mCurrentPosition;

    public SuperPlayerImpl(Context context, SDCloudVideoView videoView) {
        mContext = context;
        mVideoView = videoView;
        // Both engines live as long as this object; switching models only changes which one gets
        // started.
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setVodListener(this);
        mLivePlayer = new TXLivePlayer(context);
        mLivePlayer.setPlayListener(this);
    }

    public void setObserver(SuperPlayerObserver observer) {
        mObserver = observer;
    }

    /**
     * isAuto为false时只记下地址，resume时再开始
     */
    public void play(SuperPlayerModel model) {
        // Stopping both engines first means a switch between live and VOD leaves nothing running
        // on the old engine.
        stopEngines();
        mCurrentModel = model;
        mCurrentPlayVideoURL = model.url;
        // Reset so a new model never inherits the previous start position.
        mCurrentPosition = 0;
        mVideoDuration = 0;
        mIsLivePlayer = isLivePlay(model.isLive, mCurrentPlayVideoURL);
        if (mObserver != null) {
            // The type comes from isLive alone, so a live url without rtmp or flv reports LIVE
            // while it runs on the VOD engine.
            mObserver.onPlayerTypeChange(model.isLive ? SuperPlayerDef.PlayerType.LIVE : SuperPlayerDef.PlayerType.VOD);
        }
        // Reporting END before any start lets resume treat a model that did not auto-play as not
        // yet started; when the state was already END, nothing is reported.
        updatePlayerState(SuperPlayerDef.PlayerState.END);
        if (isAuto) {
            startEngine();
        }
    }

    protected boolean isLivePlay(boolean isLive, String url) {
        // contains rather than endsWith, so a url with .flv anywhere in it counts, as long as
        // isLive is set.
        return isLive && url != null && (url.startsWith("rtmp://") || url.contains(".flv"));
    }

    private void startEngine() {
        // An empty url returns before LOADING, so the state stays as it was.
        if (TextUtils.isEmpty(mCurrentPlayVideoURL)) {
            return;
        }
        // LOADING is reported before the engine starts; engine events later move the state to
        // PLAYING.
        updatePlayerState(SuperPlayerDef.PlayerState.LOADING);
        if (mIsLivePlayer) {
            mLivePlayer.setPlayerView(mVideoView);
            mLivePlayer.startPlay(mCurrentPlayVideoURL, mCurrentPlayVideoURL.startsWith("rtmp://")
                    ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        } else {
            mVodPlayer.setPlayerView(mVideoView);
            // The VOD engine always auto-plays here; a delayed start is handled by isAuto in play
            // instead.
            mVodPlayer.setAutoPlay(true);
            // Starts at the last recorded second, which is 0 after play, after a resume from END,
            // or after a video that finished.
            mVodPlayer.setStartTime(mCurrentPosition);
            mVodPlayer.startPlay(mCurrentPlayVideoURL);
        }
    }

    private void stopEngines() {
        mVodPlayer.stopPlay(true);
        mLivePlayer.stopPlay(true);
    }

    public void pause() {
        // Only PLAYING or LOADING can pause, so pausing twice, or pausing an ended player, does
        // nothing.
        if (mCurrentPlayState != SuperPlayerDef.PlayerState.PLAYING && mCurrentPlayState != SuperPlayerDef.PlayerState.LOADING) {
            return;
        }
        if (mIsLivePlayer) {
            mLivePlayer.pause();
        } else {
            mVodPlayer.pause();
        }
        updatePlayerState(SuperPlayerDef.PlayerState.PAUSE);
    }

    /**
     * 暂停中接着播；没开始或已结束则从头播
     */
    public void resume() {
        if (mCurrentPlayState == SuperPlayerDef.PlayerState.PAUSE) {
            if (mIsLivePlayer) {
                mLivePlayer.resume();
            } else {
                mVodPlayer.resume();
            }
            updatePlayerState(SuperPlayerDef.PlayerState.PLAYING);
        } else if (mCurrentPlayState == SuperPlayerDef.PlayerState.END) {
            // Reset so a finished or never-started video plays from the beginning. In LOADING or
            // PLAYING, resume does nothing at all.
            mCurrentPosition = 0;
            startEngine();
        }
    }

    /**
     * 从停下的位置重新播放，投屏结束后用
     */
    public void reStart() {
        // Unlike a resume from END, this keeps mCurrentPosition, so the VOD engine restarts at the
        // last second reported by progress.
        stopEngines();
        startEngine();
    }

    public void stop() {
        stopEngines();
        // The position is not cleared, so a later reStart picks up at the last reported second.
        updatePlayerState(SuperPlayerDef.PlayerState.END);
    }

    public void seek(int position) {
        // Live playback ignores seeking.
        if (!mIsLivePlayer) {
            mVodPlayer.seek(position);
        }
    }

    public void resumeLive() {
        mLivePlayer.resumeLive();
    }

    public void setRate(float rate) {
        mVodPlayer.setRate(rate);
    }

    public void switchBitrate(TXBitrateItem quality) {
        mVodPlayer.setBitrateIndex(quality.index);
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mCurrentPlayState;
    }

    protected void updatePlayerState(SuperPlayerDef.PlayerState state) {
        // Repeats are dropped, so observers see each transition once; PLAY_BEGIN followed by
        // VOD_LOADING_END reports PLAYING only once.
        if (mCurrentPlayState == state) {
            return;
        }
        mCurrentPlayState = state;
        if (mObserver != null) {
            mObserver.onPlayStateChange(state);
        }
    }

    /**
     * 当前进度和总时长，单位秒
     */
    protected void updatePlayProgress(long current, long duration) {
        // Seconds, already divided in onPlayEvent; startEngine passes this value back as the start
        // time.
        mCurrentPosition = current;
        if (mObserver != null) {
            mObserver.onPlayProgress(current, duration);
        }
    }

    /**
     * 点播事件
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                // getDuration is seconds as a float; for example, 12.5 becomes 12500 ms.
                mVideoDuration = (long) (player.getDuration() * 1000);
                if (mObserver != null) {
                    // Qualities are reported at the prepared event, once for each start of the VOD
                    // engine.
                    mObserver.onVideoQualityListChange(player.getSupportedBitrates());
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                updatePlayerState(SuperPlayerDef.PlayerState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updatePlayerState(SuperPlayerDef.PlayerState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // Each progress event refreshes the duration, replacing the value taken at the
                // prepared event.
                mVideoDuration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                // Both values are integer-divided down to seconds, so 65999 ms of progress becomes
                // 65.
                updatePlayProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000, mVideoDuration / 1000);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // Cleared so the next resume or reStart begins at 0.
                mCurrentPosition = 0;
                updatePlayerState(SuperPlayerDef.PlayerState.END);
                break;
            default:
                // 负数是播放出错
                if (event < 0) {
                    // stop reports END, the same state a normal finish reports.
                    stop();
                }
                break;
        }
    }

    /**
     * 直播事件
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                // Whichever of play begin and first key frame arrives first sets PLAYING; the
                // second is a repeat and is dropped.
                updatePlayerState(SuperPlayerDef.PlayerState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updatePlayerState(SuperPlayerDef.PlayerState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // The end of a live stream stops both engines, rather than only reporting END as
                // the VOD path does.
                stop();
                break;
            default:
                if (event < 0) {
                    stop();
                }
                break;
        }
    }
}
