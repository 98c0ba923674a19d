/*
 * A smaller radio player panel wired to the shared RadioViewModel in the same way as RadioView,
 * but with its own layout and without sharing, the second style or a live badge. Its owner starts
 * at construction, and detaching it from the window destroys the owner, which removes the progress
 * and duration observers. Callers supply the channel, playlist and state; a play tap posts a
 * start, toggle or replay request depending on the stored state, and the view model posts progress
 * back. On release, a seek position is posted only when a playlist is present.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Own LifecycleOwner: observers in init() follow this view's registry, which is started in init()
 * and destroyed on detach.
 */
public class RadioViewTwo extends ConstraintLayout implements LifecycleOwner {

    private static final String TAG = "RadioView";
    @BindView(R2.id.img_back)
    ImageView imgBack;
    @BindView(R2.id.img_icon)
    ImageView imgIcon;
    @BindView(R2.id.img_play)
    ImageView imgPlay;
    @BindView(R2.id.txt_duration)
    TextView txtDuration;
    @BindView(R2.id.txt_progress)
    TextView txtProgress;

    @BindView(R2.id.txt_radio_name)
    TextView txtRadioName;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.live_group)
    LinearLayout liveGroup;

    /**
     * Starts as IDLE, so the first play tap goes down the start-playback path in imgPlay.
     */
    private RadioState radioState = RadioState.IDLE;

    /**
     * Moved to ON_START in init() and to ON_DESTROY in onDetachedFromWindow.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private List<BroadcastListEntity> list = new ArrayList<>();
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;
    private String type;
    private BroadcastListEntity playingRadio;
    private boolean isPlaying;
    private boolean isShow;
    /**
     * Stored by setClickToPlay, but nothing in this class reads it.
     */
    private boolean clickToPlay;
    /**
     * One-shot: the next play tap resets radioState to IDLE and then clears this flag.
     */
    private boolean isFirstPlay;
    private ChannelEntity channelEntity;
    private Context context;
    private TVDetailEntity.Channel channel;
    private Animation animation;

    public RadioViewTwo(@NonNull Context context) {
        this(context, null);
    }

    public RadioViewTwo(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RadioViewTwo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The owner must be active before observe() is called for the observers below to receive
        // values.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_radio_detail_two, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run before any bound field is used.
        ButterKnife.bind(this, view);
        txtProgress.setText("00:00:00");
        txtDuration.setText("00:00:00");
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();

        radioViewModel.updateProgressData.observe(this, integer -> {
            seekBar.setProgress(integer);
            txtProgress.setText(TimeUtil.formatTime(integer));
        });

        radioViewModel.durationLiveData.observe(this, integer -> {
            // Durations of zero or less leave the bar's max and the label as they were.
            if (integer > 0) {
                seekBar.setMax(integer);
                txtDuration.setText(TimeUtil.formatTime(integer));
            }
        });
        // The playlist is checked when the user releases the seek bar, since it is set later.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also follows progress set from code by the observer, not only by dragging.
                txtProgress.setText(TimeUtil.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                txtProgress.setText(TimeUtil.formatTime(seekBar.getProgress()));
                // With a null or empty playlist the label still moves, but no seek is sent.
                if (!ListUtil.isNullOrEmpty(list)) {
                    radioViewModel.setProgressData.postValue(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroying the owner makes LiveData remove every observer registered with it, so a
        // detached view stops getting updates.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * This layout has a single group, shown only while show is false. The flag is also posted to
     * the view model.
     */
    public void setShow(boolean show) {
        this.isShow = show;
        liveGroup.setVisibility(isShow ? GONE : VISIBLE);
        radioViewModel.showSeekbarData.postValue(show);
    }

    public boolean isPlaying() {
        return isPlaying;
    }


    /**
     * Sets only the name and icon; a null channel changes nothing on screen.
     */
    public void setChannelFM(TVDetailEntity.Channel channel) {
        this.channel = channel;
        if (channel != null) {
            txtRadioName.setText(channel.getChannelName());
            Glide.with(context).load(channel.getIcon()).transform(new CenterCrop(), new RoundedCorners(10)).error(R.drawable.placeholder_account).into(imgIcon);
        }
    }

    public void setClickToPlay(boolean clickToPlay) {
        this.clickToPlay = clickToPlay;
    }

    public void setFirstPlay(boolean firstPlay) {
        isFirstPlay = firstPlay;
    }

    /**
     * Keeps the caller's list and sets each entry's fileurl from its first media item, when there
     * is one.
     */
    public void setRadioList(List<BroadcastListEntity> list) {
        this.list = list;
        Log.i(TAG, "播单列表: " + list);
        if (!ListUtil.isNullOrEmpty(list)) {
            for (BroadcastListEntity entity : list) {
                if (!ListUtil.isNullOrEmpty(entity.getMedia())) {
                    entity.setFileurl(entity.getMedia().get(0).getUrl());
                }
            }
        }
    }

    public List<BroadcastListEntity> getList() {
        // A null list gives a new empty list, which is not stored.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The channel must not be null, and any previously set entity is replaced.
     */
    public void setPlayRadio(ChannelEntity channel) {
        playingRadio = new BroadcastListEntity();
        playingRadio.setId(channel.getId() + "");
        playingRadio.setTitle(channel.getName());
        playingRadio.setFileurl(channel.getStream());
        playingRadio.setThumbnail(channel.getIcon());
        Log.i(TAG, "正在播放: " + playingRadio);
    }

    public BroadcastListEntity getPlayingRadio() {
        return playingRadio;
    }

    public void setPlayRadio(BroadcastListEntity playingRadio) {
        this.playingRadio = playingRadio;
    }

    public void setRadioState(RadioState radioState) {
        this.radioState = radioState;
        changePlayState();
    }

    public RadioState getRadioState() {
        return radioState;
    }

    /**
     * Quick repeat taps are dropped; the tap only posts requests and waits for setRadioState to
     * change the state.
     */
    @OnClick(R2.id.img_play)
    void imgPlay() {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (isFirstPlay) {
            radioState = RadioState.IDLE;
            isFirstPlay = false;
        }
        switch (radioState) {
            case IDLE:
            case CLOSE:
                // With no playlist, a toast is shown and playback does not start.
                if (ListUtil.isNullOrEmpty(list)) {
                    ToastUtils.showShort("暂无数据");
                    return;
                }
                radioViewModel.clickBroadcastListLiveData.postValue(getPlayingRadio());
                radioViewModel.broadcastListLiveData.postValue(list);
                playAudio.start(isShow);
                break;
            case START:
            case PAUSE:
            case PAUSE_CONTINUE:
                // START, PAUSE and PAUSE_CONTINUE all post the same toggle value. FINISH posts
                // REPLAY, and any other state posts nothing.
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                break;
            case FINISH:
                radioViewModel.radioLiveData.postValue(RadioState.REPLAY.getState());
                break;
        }
    }



    /**
     * Shows the stop icon. After FINISH it also moves the bar and label back to zero.
     */
    public void pause() {
        imgPlay.setImageResource(R.drawable.radio_detial_stop);

        isPlaying = false;
        if (animation != null) {
            animation.cancel();
        }
        if (radioState == RadioState.FINISH) {
            seekBar.setProgress(0);
            txtProgress.setText("00:00:00");
        }
    }

    /**
     * Shows the playing icon and marks the view as playing.
     */
    public void start() {
        imgPlay.setImageResource(R.drawable.radio_detial_start);

        isPlaying = true;
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Only START leads to start(); every other state leads to pause().
     */
    public void changePlayState() {
        Log.i(TAG, "changePlayState: " + radioState);
        if (radioState == RadioState.START) {
            start();
        } else {
            pause();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
