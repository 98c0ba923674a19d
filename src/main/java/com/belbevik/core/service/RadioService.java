/*
 * Runs radio playback as a foreground service that is also its own LifecycleOwner, so it can
 * observe the app-wide RadioViewModel LiveData. Commands arrive as state strings on radioLiveData
 * from notification broadcasts, the floating window or the service itself. The observer set up in
 * onCreate dispatches them to start, pause, stop or step through the playlist. start() builds a
 * fresh MediaPlayer for each item, and its prepared and completion callbacks post START or FINISH
 * back to the same LiveData, which then refreshes the notification and the floating window.
 */
package com.belbevik.core.service;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.core.PermissionAty;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.CircleBitmapTarget;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NotificationUtil;
import com.belbevik.core.vm.PermissionViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RadioService extends Service implements LifecycleOwner {

    private static final String TAG = "RadioService";
    /**
     * current broadcast item
     */
    private BroadcastListEntity currentBroadcast;
    /**
     * 播放地址
     */
    private String url;
    /**
     * Null whenever nothing is loaded: stop() releases and clears it, and start() replaces any
     * existing instance, so most callers check it for null first.
     */
    private MediaPlayer player;

    //用来控制播放进度
    private Timer timer;
    /**
     * Holds the most recently scheduled position task; it is cancelled on completion, before
     * next/previous, and in onDestroy.
     */
    private ProgressTask progressTask;
    /**
     * Reused by the title-width animation listener on every frame.
     */
    RelativeLayout.LayoutParams params;


    /**
     * The service's own playing flag, kept alongside MediaPlayer because pause(), the PAUSE case
     * and ProgressTask branch on it. The prepared callback and updateFloatWindow in START set it
     * true; stop() and both pause paths set it false.
     */
    private boolean isPlaying;

    private PermissionViewModel permissionViewModel;
    private RadioViewModel radioViewModel;

    /**
     * Last state decoded from radioLiveData, starting at IDLE; it picks the play/pause icon and
     * whether the cover spins in the floating window.
     */
    private RadioState radioState = RadioState.IDLE;
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * 控制悬浮窗收起和展开
     */
    private boolean isOpen = true;
    /**
     * Endless cover rotation, created in initFloatWindowView and null until then, which
     * updateFloatWindow checks before using it.
     */
    private ObjectAnimator animator;
    /**
     * Width of the title panel measured before it is hidden; the open/close animation runs between
     * 0 and this value.
     */
    private int layoutTitleWidth;
    /**
     * Playlist from broadcastListLiveData used by playNext and playPre; when it is null or empty
     * they return without doing anything.
     */
    private List<BroadcastListEntity> broadcastList;
    /**
     * 是否显示进度条
     */
    private boolean isShowSeekbar;
    private int width;


    @Override
    public void onCreate() {
        super.onCreate();
        // One timer per service is shared by every ProgressTask, and onDestroy cancels it.
        timer = new Timer();
        width = ScreenUtils.getScreenWidth();
        // Moving straight to STARTED makes the observers registered below active, so they receive
        // the current and later values; without it LiveData would keep them inactive.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        permissionViewModel = BaseVMProvider.getAppVM(PermissionViewModel.class);
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        // Each value is a state string mapped by RadioState.fromValue. START is posted by the
        // prepared callback and by pause(), so this branch only refreshes the notification and
        // window, and creates the window if overlay permission is granted.
        radioViewModel.radioLiveData.observe(this, value -> {
            radioState = RadioState.fromValue(value);
            Log.i(TAG, "onCreate: "+radioState);
            if (radioState == RadioState.START) {
                NotificationUtil.updatePlayerStateNotification(isPlaying);
                if (EasyFloat.isShow("radio")) {
                    updateFloatWindow();
                } else {
                    if (PermissionUtils.checkPermission(this)) {
                        showFloatWindow();
                    }
                }
            } else {
                // For every other state the window is refreshed first, so its icon and animation
                // follow the new state before the action runs.
                if (EasyFloat.isShow("radio")) {
                    updateFloatWindow();
                }
                switch (radioState) {
                    case REPLAY:
                        start();
                        break;
                    // A toggle: pause() pauses while playing, resumes and posts START while
                    // paused, and calls start() when no player exists.
                    case PAUSE_CONTINUE:
                        pause();
                        NotificationUtil.updatePlayerStateNotification(isPlaying);
                        break;
                    // Unlike PAUSE_CONTINUE this pause is one-way; a paused or missing player is
                    // left alone, and the notification always shows the paused state.
                    case PAUSE:
                        if (isPlaying && player != null) {
                            player.pause();
                            isPlaying = false;
                        }
                        NotificationUtil.updatePlayerStateNotification(false);
                        break;
                    case CLOSE:
                        NotificationUtil.deleteNotice();
                        stop();
                        stopForeground(true);
                        break;
                    // Next and previous wrap around the playlist and restart playback, then the
                    // notification is refreshed for the new item.
                    case PLAY_PRE:
                        playPre();
                        NotificationUtil.playNextOrPreNotification();
                        break;
                    case PLAY_NEXT:
                        playNext();
                        NotificationUtil.playNextOrPreNotification();
                        break;
                    // FINISH is posted by the completion listener and by start() when the URL is
                    // empty; releasing the player here makes the next play command build a new
                    // one.
                    case FINISH:
                        stop();
                        NotificationUtil.updatePlayerStateNotification(isPlaying);
                        break;
                    default:
                        break;
                }
            }
        });
        // Seek positions are in milliseconds, the same unit as the values posted to
        // durationLiveData and updateProgressData.
        radioViewModel.setProgressData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (player != null) {
                    player.seekTo(progress);
                }
            }
        });
        // A new playlist resets currentBroadcast to its first item without starting playback; a
        // null or empty list keeps the current item.
        radioViewModel.broadcastListLiveData.observe(this, new Observer<List<BroadcastListEntity>>() {
            @Override
            public void onChanged(List<BroadcastListEntity> broadcastListEntities) {
                broadcastList = broadcastListEntities;
                Log.i(TAG, "播单列表==========: " + broadcastList);
                if (!ListUtil.isNullOrEmpty(broadcastList)) {
                    currentBroadcast = broadcastList.get(0);
                }
            }
        });
        // A click on a different item switches to it and restarts playback. A click on the same
        // item, or any click while currentBroadcast is null, only refreshes the window if already
        // playing and otherwise starts playback. playNext and playPre also post here, so their
        // item comes back as a same-item click and goes through the isPlaying check.
        radioViewModel.clickBroadcastListLiveData.observe(this, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity broadcastListEntity) {
                Log.i(TAG, "当前播放的广播currentBroadcast: " + currentBroadcast);
                Log.i(TAG, "点击的单个广播: " + broadcastListEntity);
                if (broadcastListEntity != null) {
                    if (currentBroadcast != null && !broadcastListEntity.getId().equals(currentBroadcast.getId())) {
                        currentBroadcast = broadcastListEntity;
                        start();
                    } else {
                        currentBroadcast = broadcastListEntity;
                        if (isPlaying) {
                            updateFloatWindow();
                        } else {
                            start();
                        }
                    }
                }
            }
        });
        // Keeps currentBroadcast in step with the item that start() or another component reports
        // as playing.
        radioViewModel.playingItemLiveData.observe(this, broadcastListEntity -> {
            Log.i(TAG, "准备播放: " + broadcastListEntity);
            currentBroadcast = broadcastListEntity;
        });
        // The same flag is also set from the onStartCommand extra; it is read when preparation
        // finishes to decide whether to poll progress.
        radioViewModel.showSeekbarData.observe(this, isShow -> {
            isShowSeekbar = isShow;
        });
        // Any permission event reopens the floating window; showFloatWindow dismisses any existing
        // float first.
        permissionViewModel.permissionLiveData.observe(this, oddPermissionEvent ->
                showFloatWindow()
        );
    }


    /**
     * Each start call re-reads the seekbar flag, defaulting to false, and promotes the service to
     * foreground with a notification built from currentBroadcast. That item may still be null on
     * the first start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            isShowSeekbar = intent.getBooleanExtra("isShowSeekbar", false);
        }
        startForeground(NotificationUtil.NOTICE_ID, NotificationUtil.createPlayerNotification(currentBroadcast));
        Log.i(TAG, "isShowSeekbar: " + isShowSeekbar);
        return super.onStartCommand(intent, 3, startId);
    }

    @Override
    public void onDestroy() {
        // Moving the registry to DESTROYED removes every observer registered with this owner, so
        // no further command reaches the service while the player is released. Cancelling the
        // timer then drops any scheduled ProgressTask.
        super.onDestroy();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        stop();
        stopForeground(true);
        EasyFloat.dismiss("radio");
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other components drive the service through the shared view
        // model.
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Loads currentBroadcast's file URL into a new MediaPlayer and begins asynchronous
     * preparation; playback itself starts in the prepared callback. It expects currentBroadcast to
     * be set. An empty URL posts FINISH instead, so the state observer stops any player and
     * updates the notification.
     */
    private void start() {
        url = currentBroadcast.getFileurl();
        Log.i(TAG, "播放地址: " + url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("播放地址为空");
            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
            return;
        }
        // Announces the item before it is prepared, so observers see the new item at once.
        radioViewModel.playingItemLiveData.postValue(currentBroadcast);
        //更新通知栏
        NotificationUtil.updateTitle(currentBroadcast);
        // An existing window is refreshed in place; otherwise it is shown if overlay permission
        // exists, or the permission screen is offered.
        if (EasyFloat.isShow("radio")) {
            updateFloatWindow();
        } else {
            requestWindowPermission();
        }
        try {
            // Any previous player is reset and released rather than reused, so each item starts
            // from a new instance.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            if (player == null) {
                player = new MediaPlayer();
            }
            player.setDataSource(url);
            player.prepareAsync();
            // Posts START so the window and notification switch to playing, and publishes the
            // duration in milliseconds for the seekbar. Polling every 200 ms starts immediately,
            // but only when the seekbar is shown.
            player.setOnPreparedListener(mp -> {
                /*
                preparedListener  prepare() 执行后调用
                * */
                player.start();
                isPlaying = true;
                radioViewModel.radioLiveData.postValue(RadioState.START.getState());
                radioViewModel.durationLiveData.postValue(player.getDuration());
                if (isShowSeekbar) {
                    progressTask = new ProgressTask();
                    timer.schedule(progressTask, 0, 200);
                }
            });
            // Releases the player and cancels polling, then posts FINISH; the state observer calls
            // stop() again, which then only clears isPlaying.
            player.setOnCompletionListener(mp -> {
                        /*
                     setOnCompletionListener 播放结束后调用
                   */
                        Log.i(TAG, "setOnCompletionListener: " + mp);
                        stop();
                        if (progressTask != null) {
                            progressTask.cancel();
                        }
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                        NotificationUtil.updatePlayerStateNotification(false);
                    }
            );
            // Returning false tells MediaPlayer the error was not handled, so it then calls the
            // completion listener, which stops playback and posts FINISH.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i(TAG, "onError: " + what + "," + extra);
                    ToastUtils.showShort("播放出错了");
                    return false;
                }
            });
        } catch (IOException e) {
            // A failing data source only logs the exception; the new player stays unprepared and
            // no state is posted.
            e.printStackTrace();
        }

    }

    /**
     * Used for PAUSE_CONTINUE. With a player it flips between paused and playing according to
     * isPlaying, posting START on resume so the window and notification update. Without one it
     * falls back to start().
     */
    private void pause() {
        if (player != null) {
            if (isPlaying) {
                player.pause();
                isPlaying = false;
            } else {
                player.start();
                isPlaying = true;
                radioViewModel.radioLiveData.postValue(RadioState.START.getState());
            }
        } else {
            start();
        }
    }


    /**
     * Releases the player and clears the flag. It does not cancel progressTask, but that task
     * posts nothing while player is null or isPlaying is false.
     */
    private void stop() {
        isPlaying = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    //播放下一个
    private void playNext() {
        if (ListUtil.isNullOrEmpty(broadcastList)) {
            return;
        }
        int position = 0;
        for (int i = 0; i < broadcastList.size(); i++) {
            if (currentBroadcast.getId().equals(broadcastList.get(i).getId())) {
                position = i;
                break;
            }
        }
        if (position == broadcastList.size() - 1) {
            position = 0;
        } else {
            position = position + 1;
        }
        // The old polling task is cancelled here; start() schedules a new one once the next item
        // is prepared.
        if (progressTask != null) {
            progressTask.cancel();
        }
        currentBroadcast = broadcastList.get(position);
        // Posting the new item lets list views follow it; this service's click observer receives
        // it too.
        radioViewModel.clickBroadcastListLiveData.postValue(currentBroadcast);
        start();
    }

    //播放上一个
    private void playPre() {
        if (ListUtil.isNullOrEmpty(broadcastList)) {
            return;
        }
        int position = 0;
        for (int i = 0; i < broadcastList.size(); i++) {
            if (currentBroadcast.getId().equals(broadcastList.get(i).getId())) {
                position = i;
                break;
            }
        }
        if (position == 0) {
            position = broadcastList.size() - 1;
        } else {
            position = position - 1;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        currentBroadcast = broadcastList.get(position);
        radioViewModel.clickBroadcastListLiveData.postValue(currentBroadcast);
        start();
    }


    /**
     * With overlay permission the window is shown directly. Otherwise the app's permission screen
     * is opened, unless the stored float_window flag is false.
     */
    private void requestWindowPermission() {
        if (PermissionUtils.checkPermission(this)) {
            //采用软件自己的回调
            showFloatWindow();
        } else {
            // A missing float_window entry defaults to true, so the permission screen keeps
            // opening until false is stored.
            MMKV mmkv = MMKV.defaultMMKV();
            Log.i(TAG, "requestWindowPermission: " + mmkv.decodeBool("float_window"));
            //根据缓存判断
            if (mmkv.decodeBool("float_window", true)) {
                //采用自己提供的申请权限的页面
                Intent intent = new Intent(RadioService.this, PermissionAty.class);
                // NEW_TASK is needed because the activity is started from a service context rather
                // than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    /**
     * Runs on the Timer thread every 200 ms. player is copied to a local first so the null check
     * and the call use the same instance even if the field is cleared meanwhile. An
     * IllegalStateException from a player released in between is logged, and that tick is skipped.
     */
    private class ProgressTask extends TimerTask {
        @Override
        public void run() {
            MediaPlayer current = player;
            if (current != null && isPlaying) {
                try {
                    radioViewModel.updateProgressData.postValue(current.getCurrentPosition());
                } catch (IllegalStateException e) {
                    Log.i(TAG, "ProgressTask: " + e);
                }
            }
        }
    }

    /**
     * Dismisses any existing float and creates the one tagged radio, which the other methods look
     * up by that tag.
     */
    private void showFloatWindow() {
        EasyFloat.dismiss();
        EasyFloat.with(RadioService.this)
                // 设置浮窗xml布局文件，并可设置详细信息
                .setTag("radio")
                .setLayout(R.layout.layout_radio_float_2)
                .setGravity(Gravity.BOTTOM, 0, -400)//第二个默认左边缩进像素
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_LEFT)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, @Nullable String s, @Nullable View view) {
                        Log.i(TAG, "createdResult: " + view);
                        //处理view
                        if (view != null) {
                            ImageView imageView = view.findViewById(R.id.img_icon);
                            if (currentBroadcast != null) {
                                imageView.setContentDescription(currentBroadcast.getTitle());
                            }

                            // The 200 ms delay lets the layout be measured first, because
                            // initFloatWindowView reads the title panel's measured width.
                            imageView.postDelayed(() -> {
                                int measuredWidth = imageView.getMeasuredWidth();
                                initFloatWindowView(view, measuredWidth);
                            }, 200);
                        }
                    }

                    @Override
                    public void show(@NonNull View view) {
                        Log.i(TAG, "show: " + view);
                    }

                    @Override
                    public void hide(@NonNull View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(@NonNull View view, @NonNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(@NonNull View view, @NonNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(@NonNull View view) {

                    }
                })
                .show();
    }

    /**
     * Binds the float view: a circular cover loaded with Glide, a rotation of one turn every 3 s
     * that runs only in START, and the click handlers. The title panel's measured width is stored
     * and the panel is hidden, so the window starts collapsed, and isOpen true means the next
     * click expands it.
     */
    private void initFloatWindowView(View view, int imageWidth) {
        Log.i(TAG, "initFloatWindowView: " + currentBroadcast);
        if(currentBroadcast == null) return ;
        RelativeLayout layoutTitle = view.findViewById(R.id.layout_title);
        ImageView imageView = view.findViewById(R.id.img_icon);
        ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgPlay = view.findViewById(R.id.img_play);

        Glide.with(this).asBitmap().load(currentBroadcast.getThumbnail())
                .placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).transform(new CircleCrop())
                .into(new CircleBitmapTarget(imageView));
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        if (radioState == RadioState.START) {
            imgPlay.setImageResource(R.drawable.ic_float_play);
            animator.start();
        } else {
            animator.pause();
        }

        Log.i(TAG, "initFloatWindowView: " + imageWidth);
        //展开状态
        layoutTitleWidth = layoutTitle.getMeasuredWidth();
        layoutTitle.setVisibility(View.GONE);
        // Each click animates the title width between 0 and layoutTitleWidth, opening in 100 ms
        // linearly and closing in 300 ms with acceleration, then flips isOpen.
        imageView.setOnClickListener(v -> {
            ValueAnimator valueAnimator = null;
            if (isOpen) {
                layoutTitle.setVisibility(View.VISIBLE);
                valueAnimator = ObjectAnimator.ofInt(0, layoutTitleWidth);
                valueAnimator.setDuration(100);
                valueAnimator.setInterpolator(new LinearInterpolator());
            } else {
                //收起状态
                valueAnimator = ObjectAnimator.ofInt(layoutTitleWidth, 0);
                valueAnimator.setDuration(300);
                valueAnimator.setInterpolator(new AccelerateInterpolator());
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Applies each animated value as the panel width through its layout params.
                    params = (RelativeLayout.LayoutParams) layoutTitle.getLayoutParams();
                    params.width = (Integer) animator.getAnimatedValue();
                    layoutTitle.setLayoutParams(params);
                }
            });
            valueAnimator.setTarget(layoutTitle);
            valueAnimator.start();
            isOpen = !isOpen;
        });
        imgClose.setOnClickListener(v -> {
            animator.cancel();
            EasyFloat.dismiss("radio");
            // Setting isPlaying true while a player exists lets the PAUSE command that follows
            // actually pause the player.
            isPlaying = player != null;
            NotificationUtil.updatePlayerStateNotification(isPlaying);
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
        });
        // The play button toggles through PAUSE_CONTINUE, which the state observer handles with
        // pause().
        imgPlay.setOnClickListener(v -> {
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
        });
    }


    /**
     * Refreshes an existing float in place: the play/pause icon from radioState, the cover and
     * description from currentBroadcast, and the rotation resumed, started or paused. Nothing
     * happens if no radio float exists. In START it also sets isPlaying true to match the state.
     */
    private void updateFloatWindow() {
        Log.i(TAG, "updateFloatWindow: " + currentBroadcast);
        View view = EasyFloat.getFloatView("radio");
        if (view != null) {
            ImageView imgPlay = view.findViewById(R.id.img_play);
            if (radioState == RadioState.START) {
                imgPlay.setImageResource(R.drawable.ic_float_play);
            } else {
                imgPlay.setImageResource(R.drawable.ic_float_pause);
            }
            if (currentBroadcast != null) {
                ImageView imageView = view.findViewById(R.id.img_icon);
                imageView.setContentDescription(currentBroadcast.getTitle());
                Glide.with(this).asBitmap().load(currentBroadcast.getThumbnail()).error(R.drawable.ic_logo).circleCrop().into(new CircleBitmapTarget(imageView));
            }
            if (radioState == RadioState.START) {
                if (animator != null) {
                    // A paused animator is resumed so it continues from its current angle; start()
                    // would restart it, and one that is already running is left alone.
                    if (animator.isPaused()) {
                        animator.resume();
                    } else {
                        if (!animator.isStarted()) {
                            animator.start();
                        }
                    }
                }
                isPlaying = true;
            } else {
                if (animator != null) {
                    animator.pause();
                }
            }
        }
    }


}
