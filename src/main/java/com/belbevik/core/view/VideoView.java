/*
 * Shows one banner video on a TextureView with a cover image, title bar and mute toggle. When the
 * texture's surface becomes available, a Timer task resets the MediaPlayer, attaches a Surface,
 * prefers a non-empty cached copy of the clip over its URL, and prepares asynchronously; the
 * prepared listener then starts playback muted. setBannerBean must supply the source before a
 * surface arrives. Losing the surface cancels the pending task and blocks startPlay until the next
 * surface. Completion shows the last frame on the cover and reports to an outside listener.
 */
package com.belbevik.core.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerBean;
import com.belbevik.core.player.IPlayerObserver;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.VideoPlayerManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VideoView extends RelativeLayout implements TextureView.SurfaceTextureListener, IPlayerObserver {

    @BindView(R2.id.video_back)
    ImageView videoBack;
    @BindView(R2.id.video_iv)
    ImageView videoTop;
    @BindView(R2.id.video_textureview)
    TextureView videoTextureView;
    @BindView(R2.id.video_volume)
    ImageView videoVolume;
    @BindView(R2.id.video_title)
    TextView videoTitle;
    @BindView(R2.id.parent)
    RelativeLayout parent;
    @BindView(R2.id.title_parent)
    RelativeLayout titleParent;
    /**
     * Mute state used by the toggle; it is set back to true on every re-init and every prepare,
     * since playback begins at zero volume.
     */
    boolean ifMute = true;
    private MediaPlayer mPlayer;
    /**
     * Current data source: the video URL, or the cached file path once PlayTask finds one. It
     * starts empty so the substring calls in PlayTask still work before a bean is set.
     */
    private String mPlayingSource = "";

    String path;
    /**
     * Remote URL kept apart from mPlayingSource so a failing cached file can fall back to it; it
     * is also the MMKV key for the saved cover frame.
     */
    private String httpUrl;

    /**
     * True while no surface exists; startPlay checks it so start is not called without a surface.
     */
    boolean isDestroy;
    protected MMKV mmkv;//缓存

    private Context context;

    ScaleAnimation sa;
    WidgetBannerBean bean;
    /**
     * Surfaces keyed by their SurfaceTexture's toString, so re-initialising on the same texture
     * reuses one Surface instead of creating a new one each time.
     */
    private HashMap<String, Surface> stringSurfaceHashMap;
    /**
     * Compared with the bean's play value, and the clip loops when they differ. It is static and
     * public, so changing it affects every instance.
     */
    public static String PLAY_TYPE = "auto";
    VideoModel videoModel;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mPlayer = VideoPlayerManager.getInstance();


        // The layout must be added before ButterKnife.bind so the bound fields can be found among
        // this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.core_layout_widget_banner_video_item, null);
        addView(view);
        ButterKnife.bind(this);

        mmkv = MMKV.defaultMMKV();
        videoTextureView.setSurfaceTextureListener(this);
        stringSurfaceHashMap = new HashMap<>();
        // Pulse for the volume button, which grows from 1.0 to 1.1 about its centre over 150 ms.
        sa = new ScaleAnimation((float) 1.0, (float) 1.1, (float) 1.0, (float) 1.1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        sa.setDuration(150);
        videoVolume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.startAnimation(sa);
                setVolume();
            }
        });

        videoModel = BaseVMProvider.getAppVM(VideoModel.class);

        // Tapping the item passes the bean's open type and parameter to AtyIntent.to; taps do
        // nothing until setBannerBean has run.
        parent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bean != null) {
                    AtyIntent.to(bean.getOpentype(), bean.getParam());
                }
            }
        });
    }

    public void setBannerBean(WidgetBannerBean bean) {
        this.bean = bean;
        videoTitle.setText("     " + bean.getTitle());
        if (bean.getVideo() != null) {
            // A null video leaves the earlier source and URL in place.
            mPlayingSource = bean.getVideo();
            httpUrl = bean.getVideo();
        }

        // Only the exact string "0" hides the title bar; "1", null or any other value shows it.
        if ("0".equals(bean.getShow_title())) {  //是否显示视频标题  0 不显示   1 显示
            titleParent.setVisibility(GONE);
        } else {
            titleParent.setVisibility(VISIBLE);
        }
    }

    public TextureView getVideoTextureView() {
        return videoTextureView;
    }

    /**
     * On any message, hides the cover. On the first one only, it grabs the current frame from the
     * texture, stores its bytes in MMKV under httpUrl and shows it on both image views. The bitmap
     * field stays set afterwards, so later messages only hide the cover.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setImageView(View.GONE);
            if (bitmap == null) {
                bitmap = videoTextureView.getBitmap();
                if (bitmap != null) {
                    mmkv.encode(httpUrl, ConvertUtils.bitmap2Bytes(bitmap));
                    setImageBitmap(bitmap);
                }
            }
        }
    };
    Bitmap bitmap;
    PlayTask playTask;
    Timer timer;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Clear the destroyed flag before scheduling so startPlay works again with the new
        // surface.
        isDestroy = false;
        initMPlayer(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Marks the surface as gone so startPlay does nothing until a new surface arrives;
        // returning true lets the TextureView release the SurfaceTexture.
        isDestroy = true;
        setMuteVolume();
        handler.removeMessages(1);
        if (playTask != null) {
            playTask.cancel();
            playTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        return true;
    }

    /**
     * Cancels any earlier PlayTask and Timer so only one setup runs per surface, then runs a new
     * task at once on a fresh Timer thread. The error listener also calls this to retry with the
     * URL.
     */
    private void initMPlayer(SurfaceTexture surface) {
        ifMute = true;
        try {
            if (mPlayer == null) {
                mPlayer = VideoPlayerManager.getInstance();
            }
            if (playTask != null) {
                playTask.cancel();
                playTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            playTask = new PlayTask(surface);
            timer = new Timer();
            timer.schedule(playTask, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qwh", " initMediaPlayer-" + e.getMessage());
        }

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Playback starts muted: volume is zeroed right after start and the button is reset to the
     * mute icon, whatever ifMute was.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            videoTop.setVisibility(View.GONE);
            mPlayer.start();
            mPlayer.setVolume(0, 0);
            setImageViewMute();
        }
    };

    /**
     * Toggles sound. Unmuting also turns looping on, and muting turns it off, so a muted clip ends
     * after its current pass and reaches the completion listener. Returns the new mute state,
     * which is true when muted.
     */
    public boolean setVolume() {
        if (mPlayer != null) {
            if (ifMute) {
                mPlayer.setVolume(1, 1);
                ifMute = false;
                mPlayer.setLooping(true);
                videoVolume.setBackgroundResource(R.drawable.live_video_mute_un);
            } else {
                mPlayer.setVolume(0, 0);
                mPlayer.setLooping(false);
                ifMute = true;
                videoVolume.setBackgroundResource(R.drawable.live_video_mute);
            }
        }
        return ifMute;
    }

    /**
     * Zeroes the volume only while playing, but always resets the icon and flag to muted.
     */
    public void setMuteVolume() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.setVolume(0, 0);
        }
        setImageViewMute();
    }

    public void startPlay() {
        if (mPlayer != null) {
            if (!isDestroy) {
                mPlayer.start();
            }
        }
    }

    /**
     * Pauses only when playing, so calling it on an idle or paused player does nothing.
     */
    public void stopPlayer() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }


    public void setImageView(int v) {
        videoTop.setVisibility(v);
    }

    public void setImageBitmap(Bitmap bitmap) {
        videoTop.setImageBitmap(bitmap);
        videoBack.setImageBitmap(bitmap);
    }

    private void setImageViewMute() {
        videoVolume.setBackgroundResource(R.drawable.live_video_mute);
        ifMute = true;
    }



    /**
     * Returns the stored Surface for this texture, or creates and stores one. It also recreates
     * the map if it is null.
     */
    private Surface getCurrentSurface(SurfaceTexture surfaceTexture) {
        Surface surface;

        if (stringSurfaceHashMap != null) {
            surface = stringSurfaceHashMap.get(surfaceTexture.toString());
            if (surface == null) {
                surface = new Surface(surfaceTexture);
                stringSurfaceHashMap.put(surfaceTexture.toString(), surface);
            }
        } else {
            stringSurfaceHashMap = new HashMap<>();
            surface = new Surface(surfaceTexture);
            stringSurfaceHashMap.put(surfaceTexture.toString(), surface);
        }
        return surface;
    }

    /**
     * Type 0 resumes: it starts the player, shows the texture and, if a texture already exists,
     * runs the full surface-available setup again. Type 1 pauses, hides the texture while keeping
     * its space and shows the cover. Every call ends muted, and other types only mute.
     */
    public void setMuteVolume(int type) {
        if (type == 0) {
            startPlay();
            videoTextureView.setVisibility(VISIBLE);
            if (videoTextureView.getSurfaceTexture() != null) {
                onSurfaceTextureAvailable(videoTextureView.getSurfaceTexture(), videoTextureView.getWidth(), videoTextureView.getHeight());
            }
        } else if (type == 1) {
            stopPlayer();
            videoTextureView.setVisibility(INVISIBLE);
            setImageView(View.VISIBLE);
        }
        setMuteVolume();
    }

    public TextView getVideoTitle() {
        return videoTitle;
    }

    /**
     * Runs on the Timer thread and sets up the player for one surface; the prepared, error and
     * completion listeners carry on from there.
     */
    class PlayTask extends TimerTask {
        SurfaceTexture surfaceTexture;

        public PlayTask(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        @Override
        public void run() {
            // Reset comes first so a player already holding a source can take a new data source.
            mPlayer.reset();

            if (preparedListener != null) {
                mPlayer.setOnPreparedListener(preparedListener);
            }
            mPlayer.setSurface(getCurrentSurface(surfaceTexture));

            // The cache name is the last path segment of the source: for a/b/clip.mp4 it is
            // clip.mp4, giving path = video dir + clip.mp4. With no slash, lastIndexOf returns -1
            // and the whole string is used.
            File f = new File(mPlayingSource.substring(mPlayingSource.lastIndexOf("/") + 1));

            path = CacheUtils.getVideoDir(context) + f.getName(); // 保存路径

            // The cache is checked only when both storage permissions are granted. A zero-length
            // file is deleted and the URL is used instead.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (FileUtils.isFileExists(path)) {
                    File f1 = new File(path);
                    if (f1.length() > 0) {
                        mPlayingSource = path;
                        Log.e("qwh", "缓存了，f.length():" + f1.length());
                    } else {
                        f1.delete();
                    }
                }
            }

            Log.e("qwh", "mPlayingSource:" + mPlayingSource);
            try {
                mPlayer.setDataSource(mPlayingSource);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Only an error on the cached file is retried: the file is deleted and setup
                // reruns with the URL. Returning false makes MediaPlayer call the completion
                // listener as well.
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (mPlayingSource.equals(path)) {
                            //播放缓存文件遇到错误
                            if (FileUtils.isFileExists(path)) {
                                File f1 = new File(path);
                                f1.delete();
                                mPlayingSource = httpUrl;
                                initMPlayer(surfaceTexture);
                            }
                        }
                        return false;
                    }
                });
                mPlayer.setOnCompletionListener(completionListener);

                // Loops unless the bean's play value equals PLAY_TYPE, so bean must already be set
                // here.
                if (!PLAY_TYPE.equals(bean.getPlay())) {
                    mPlayer.setLooping(true);//循环播放
                }
                // Prepares asynchronously, and playback starts in preparedListener.
                mPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private Bitmap currentFrameBitmap;
    /**
     * Shows the final frame as the cover, recycling the previous capture first to free its pixels.
     * The outside listener is told only when not looping, and it must be set by then.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            videoTop.setVisibility(View.VISIBLE);// 播放完成后封面显示为最后一帧截图
            if (currentFrameBitmap != null)
                currentFrameBitmap.recycle();
            currentFrameBitmap = videoTextureView.getBitmap();
            videoTop.setImageBitmap(currentFrameBitmap);
            if (!mPlayer.isLooping()) {
                onPlayerCompletionListener.onComplete();
            }
        }
    };

    /**
     * These four IPlayerObserver lifecycle callbacks all do nothing here.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    /**
     * Told when a non-looping clip finishes.
     */
    public interface OnPlayerCompletionListener {
        void onComplete();
    }

    OnPlayerCompletionListener onPlayerCompletionListener;

    public void setOnPlayerCompletionListener(OnPlayerCompletionListener onPlayerCompletionListener) {
        this.onPlayerCompletionListener = onPlayerCompletionListener;
    }
}
