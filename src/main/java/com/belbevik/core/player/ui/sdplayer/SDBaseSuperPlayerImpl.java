/*
 * Extends the player implementation so it can show VR video through MDVRLibrary and hand playback
 * to a DLNA cast screen. When either play-event callback reports the VOD prepared event and the VR
 * flag is set, a new GLTextureView is put into the video view and a VR library is built on it, and
 * that library sends its surface to the live or VOD player. Casting first registers an observer on
 * an application-scoped view model's live data and then posts a TRANSITIONING info to it. The
 * observer stops local playback while the remote side transitions or plays, ends casting on
 * STOPPED, and copies the remote time position into the progress display.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.apps.muzei.render.GLTextureView;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.player.castscreen.CastScreenViewModel;
import com.belbevik.core.player.castscreen.dlnasevice.ClingUtil;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.model.SuperPlayerImpl;
import com.belbevik.core.player.vrview.CustomProjectionFactory;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

public class SDBaseSuperPlayerImpl extends SuperPlayerImpl {

    private CastScreenViewModel mCastScreenViewModel;
    public MDVRLibrary mMDVRLibrary;//vr播放的

    public SDBaseSuperPlayerImpl(Context context, SDCloudVideoView cloudVideoView) {
        super(context, cloudVideoView);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        super.onPlayEvent(player, event, param);
        // Both overloads run the same VR setup after the base handling, so the VR library is
        // rebuilt on each prepared event, whichever callback reports it.
        if(event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED){
            if(isVideoVR){
                mMDVRLibrary = initVRPlayer();
                mMDVRLibrary.onResume(mContext);
            }
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        super.onPlayEvent(event, param);

        if(event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED){
            if(isVideoVR){
                mMDVRLibrary = initVRPlayer();
                mMDVRLibrary.onResume(mContext);
            }
        }
    }
    /**
     * True only when VR mode is flagged and both the library and the context exist.
     */
    private boolean isCurrentVRState(){
        return isVideoVR && mMDVRLibrary!= null && mContext!=null;
    }
    public void setIsVideoVR(boolean isVideoVR) {
        this.isVideoVR = isVideoVR;

    }

    /**
     * The order matters: the texture view is added to the video view before getVRLibrary runs,
     * because the builder reads it back through getGLTextureView. Any earlier library is paused
     * and destroyed first, so a second prepared event does not leave the old one running.
     */
    private MDVRLibrary initVRPlayer(){
        if (mMDVRLibrary != null) {
            mMDVRLibrary.onPause(mContext);
            mMDVRLibrary.onDestroy();
        }
        GLTextureView glTextureView =  new GLTextureView(mContext);
        if (mVideoView != null) {
            mVideoView.addVideoView(glTextureView);
        }
        return getVRLibrary();
    }
    private MDVRLibrary getVRLibrary(){
        return MDVRLibrary.with(mContext)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH)
                .asVideo(surface -> {
                    // The surface goes to whichever player matches the current model, as decided
                    // by isLivePlay from the model's live flag and the current URL.
                    if(isLivePlay(mCurrentModel.isLive, mCurrentPlayVideoURL)){
                        mLivePlayer.setSurface(surface);
                    }else{
                        mVodPlayer.setSurface(surface);
                    }
                })
                .ifNotSupport(mode -> {
                    // Shows a short toast naming the unsupported interactive mode, with a separate
                    // label for motion mode.
                    String tip = mode == MDVRLibrary.INTERACTIVE_MODE_MOTION
                            ? "onNotSupport:MOTION" : "onNotSupport:" + mode;
                    Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                })
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {
                    @Override
                    public MD360Director createDirector(int index) {
                        // Every director the factory creates starts with a pitch of 90.
                        return MD360Director.builder().setPitch(90).build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.95f))
                .listenGesture(gestureEvent -> {

                })
                .build(mVideoView.getGLTextureView());
    }

    public void setAutoPlay(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public void startCastScreen(String callBackUrl) {
        // Returns without doing anything if the activity behind the context is not alive. Further
        // down, the context is cast to FragmentActivity to act as lifecycle owner, so it must be
        // one.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return;
        }
        BaseApp videoApp = (BaseApp) mContext.getApplicationContext();
        // The application object is the ViewModelStoreOwner, so every caller gets the same
        // CastScreenViewModel and live data for as long as the app lives. Each call adds one more
        // observer, bound to the activity's lifecycle.
        mCastScreenViewModel = new ViewModelProvider(videoApp, ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(CastScreenViewModel.class);
        mCastScreenViewModel.mCastScreenControlLiveData.observe((FragmentActivity) mContext, new Observer<AVTransportInfo>() {
            @Override
            public void onChanged(AVTransportInfo avTransportInfo) {
                if (avTransportInfo != null) {
                    if (!TextUtils.isEmpty(avTransportInfo.getState())) {
                        // TRANSITIONING and PLAYING both stop local playback, STOPPED ends
                        // casting, and any other state is ignored.
                        switch (avTransportInfo.getState()) {
                            case "TRANSITIONING"://正在投屏
                            case "PLAYING":
                                stop();
                                break;
                            case "STOPPED":
                                stopCastScreen();
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(avTransportInfo.getTimePosition())) {
                        // The position string is parsed by ClingUtil.fromTimeString, and the
                        // duration is passed divided by 1000, so 125000 becomes 125.
                        long currentTime = ClingUtil.fromTimeString(avTransportInfo.getTimePosition());
                        updatePlayProgress(currentTime, mVideoDuration / 1000L);
                    }
                }
            }
        });
        // The observer registered just above also receives this TRANSITIONING post, so local
        // playback stops once the value is delivered. The title falls back to an empty string when
        // there is no current model, and the duration is stored as a string.
        AVTransportInfo avTransportInfo = new AVTransportInfo();
        avTransportInfo.setState("TRANSITIONING");
        avTransportInfo.setCastScreenTitle(mCurrentModel == null ? "" : mCurrentModel.title);
        avTransportInfo.setCastScreenUrl(mCurrentPlayVideoURL);
        avTransportInfo.setMediaDuration(mVideoDuration + "");
        mCastScreenViewModel.mCastScreenControlLiveData.postValue(avTransportInfo);
        Log.i("castlog", "我被选择啦" + callBackUrl);
    }

    public void stopCastScreen() {
        // The stop is reported and playback restarted only when an observer is set; otherwise the
        // call does nothing.
        if (mObserver != null) {
            mObserver.onCastScreenStop();
            reStart();
        }
    }
    public void sendCastScreenControl(AVTransportInfo info){
        // Does nothing until startCastScreen has created the view model.
        if(mCastScreenViewModel != null){
            mCastScreenViewModel.mCastScreenControlLiveData.postValue(info);
        }
    }
    /**
     * Sets mute on both players, skipping any that is null, so the setting holds whichever player
     * is active.
     */
    public void setMute(boolean mute) {
        if (mLivePlayer != null) {
            mLivePlayer.setMute(mute);
        }
        if (mVodPlayer != null) {
            mVodPlayer.setMute(mute);
        }
    }

}
