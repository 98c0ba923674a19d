/*
 * Extends the recycled player for live TV. playWithModel swaps the model's URL for tvLiveUrl plus
 * a signed query, and the token made there is reused by a timer task that sends a heartbeat over
 * HTTP and UDP every five seconds between startHeartRequest and stopHeartRequest. For full screen,
 * the player moves from its parent into the activity's decor view and back, and it can lay a pause
 * image over itself there. setTvLiveUrl must come before playWithModel, and that must come before
 * the heartbeat, or the heartbeat runs with a null token.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.NetServer;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.EncryptUtil;
import com.tencent.mmkv.MMKV;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SDTVPlayer extends RecycleSDPlayer {
    private ImageView imageView;
    private NetServer netServer;
    private Timer mTimer;
    /**
     * A single task instance is reused by startHeartRequest until stopHeartRequest clears it,
     * because a cancelled TimerTask cannot be scheduled again.
     */
    private HeartTask heartTask;
    private DatagramSocket socket;
    private String tvLiveUrl;
    private String token;
    /**
     * The parent the player had before going full screen; onStopFullScreenPlay re-adds the player
     * there.
     */
    private ViewGroup mCurrentPlayerContainer;
    /**
     * The window decor view, set on entering full screen; addPlayView and removePlayView do
     * nothing while it is null.
     */
    private ViewGroup vp;
    private boolean isShowPlay;
    private boolean isFullScreen;

    public SDTVPlayer(Context context) {
        this(context, null);
    }

    public SDTVPlayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public SDTVPlayer(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        netServer = SDHeartApi.initRetrofit().create(NetServer.class);

        imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.ic_tv_pause);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(view -> {
            onResume();
        });
        setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {


            @Override
            public void onStartFullScreenPlay() {
                FragmentActivity context =  (FragmentActivity)getContext();
                vp = (ViewGroup) context.getWindow().getDecorView();
                // The old parent is saved before removal because removeView clears getParent(),
                // and it is needed to put the player back later.
                mCurrentPlayerContainer = (ViewGroup) getParent();
                if (mCurrentPlayerContainer != null) {
                    mCurrentPlayerContainer.removeView(SDTVPlayer.this);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(layoutParams);
                setId(123456);
                vp.addView(SDTVPlayer.this);
                setFullPlayerForAccessibility();
                // The pause image is added only when playback is paused and setShowPlay(true) was
                // called.
                if (getPlayerState()== SuperPlayerDef.PlayerState.PAUSE){
                    if (isShowPlay){
                        vp.addView(imageView);
                    }
                }

            }

            @Override
            public void onStopFullScreenPlay() {
                // Acts only while the player is still in full-screen mode; in other modes the view
                // stays where it is.
                if (getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(SDTVPlayer.this);
                        removePlayView();
                    }
                    if (mCurrentPlayerContainer!=null){
                        setId(R.id.sd_player);
                        mCurrentPlayerContainer.addView(SDTVPlayer.this, 0);
                    }
                }
            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });

    }

    public void setShowPlay(boolean showPlay) {
        isShowPlay = showPlay;
    }

    public void addPlayView(){
        if (vp!=null && isShowPlay){
            // Removing first keeps addView from failing when the image is already attached, and it
            // puts the image on top of the player.
            vp.removeView(imageView);
            vp.addView(imageView);
        }
    }

    public void removePlayView(){
        if (vp!=null && imageView!=null){
            vp.removeView(imageView);
        }
    }

    private String getTVLiveUrl(String url) {
        MMKV mmkv = MMKV.defaultMMKV();
        String key = mmkv.decodeString("tvKey");
        // Unix time in seconds plus 14400 (four hours); for example, at 1000 s, e is 15400.
        long e = System.currentTimeMillis() / 1000l + 14400;
        String did = DeviceUtil.getDeviceId();
        // Stored in the token field for HeartTask, which derives its heartbeat key from it.
        token = EncryptUtil.getLiveToken(key, url, did, e);
        double r = Math.random();
        // Appended with '?', so url is expected to carry no query of its own; r is a random number
        // in [0, 1) drawn on each call.
        String playUrl = "?did=" + did + "&e=" + e + "&r=" + r + "&t=" + token;
        String live = url + playUrl;
        return live;
    }


    public void setTvLiveUrl(String tvLiveUrl) {
        this.tvLiveUrl = tvLiveUrl;
    }

    @Override
    public void playWithModel(SuperPlayerModel model) {
        // With no live URL set, the call does nothing: the model is not played and its url is left
        // unchanged.
        if (!TextUtils.isEmpty(tvLiveUrl)){
            model.url = getTVLiveUrl(tvLiveUrl);
            Log.i("tv,url", "playWithModel: "+model.url);
            super.playWithModel(model);
        }

    }

    public void startHeartRequest() {
        try {
            if (socket == null) {
                socket = new DatagramSocket();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (heartTask == null) {
            heartTask = new HeartTask();
        }
        // Runs the first heartbeat at once and then every 5000 ms; Timer.schedule rejects a task
        // that is already scheduled, so each start must be the first or must follow a stop.
        mTimer.schedule(heartTask, 0, 5000);
    }

    public void stopHeartRequest() {
        if (null != mTimer) {
            // A cancelled Timer cannot be reused, so it is dropped and the next start builds a new
            // one.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (null != heartTask) {
            heartTask.cancel();
            heartTask = null;
        }

        if (null != socket) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Sends a heartbeat both as an HTTP request and as a UDP packet.
     */
    private class HeartTask extends TimerTask {

        @Override
        public void run() {
            long time = System.currentTimeMillis() / 1000;
            if (token == null) {
                Log.i("tvheart", "token is null");
            }
            String key = EncryptUtil.getHeartKey(token, time);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(key);
            stringBuffer.append("\n");
            stringBuffer.append(time);
            stringBuffer.append("\n");
            stringBuffer.append(Math.random());

            // The r in this URL is a second random draw, separate from the one in the UDP payload;
            // the HTTP result is ignored because both callbacks are empty.
            String url = ApiConstance.BASE_URL_KSD_LIVE + "/hb?e=" + key + "&t=" + time + "&r=" + Math.random();

            netServer.tvHeartBeat(url).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });


            byte[] bytes = stringBuffer.toString().getBytes();
            try {
                if (null == socket) {
                    Log.i("tvheart", "mSocket is null");
                }
                // The host is read from the app info entry TV_HEART_UDP_HOST and resolved on the
                // timer thread; any failure is printed, and the next tick tries again.
                DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(com.belbevik.core.util.AppUtils.getAppInfo().getString("TV_HEART_UDP_HOST")), 60000);
                socket.send(datagramPacket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void fullScreen(boolean isLandScape) {
        super.fullScreen(isLandScape);
        // Records the requested orientation, so isFullScreen() reports whether the last fullScreen
        // call asked for landscape.
        isFullScreen = isLandScape;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }


}
