/*
 * A radio player panel that inflates its own layout and shows channel details, a seek bar and play
 * controls. All playback goes through a RadioViewModel taken from a PlayAudioProvider, which is
 * resolved through ARouter. The view is its own LifecycleOwner and is started during construction,
 * so its progress and duration observers are live at once. Callers pass in a channel (setChannel
 * or setChannelFM), a playlist (setRadioList) and state changes (setRadioState). Taps on the play
 * button post requests back to the view model, which then posts progress and duration back.
 * setNewType switches to a second style (showType 2), which later changes the icons chosen in
 * start and pause and how setChannel treats the live entry.
 */
package com.belbevik.component_tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LifecycleOwner so the LiveData observers added in init() are tied to this view's own
 * registry, not to the hosting screen.
 */
public class RadioView extends ConstraintLayout implements LifecycleOwner {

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
    Group liveGroup;

    @BindView(R2.id.progress_group)
    Group progressGroup;

    @BindView(R2.id.layout_live)
    ConstraintLayout layoutLive;

    @BindView(R2.id.img_living)
    ImageView imgLiving;

    @BindView(R2.id.img_box)
    ImageView imgBox;

    @BindView(R2.id.txt_live)
    TextView txtLive;

    @BindView(R2.id.txt_channel_name)
    TextView txtChannelName;

    @BindView(R2.id.img_icon_small)
    ImageView imgIconSmall;

    @BindView(R2.id.bg_text)
    TextView bgText;

    @BindView(R2.id.iv_share)
    TextView ivShare;

    @BindView(R2.id.tv_change)
    TextView tvChange;

    /**
     * Last state given to setRadioState; imgPlay reads it to decide which request to post. It
     * starts as IDLE, so the first tap takes the start-playback branch.
     */
    private RadioState radioState = RadioState.IDLE;

    /**
     * Driven only from inside this view; init() moves it to ON_START and nothing here moves it
     * further.
     */
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private List<BroadcastListEntity> list = new ArrayList<>();
    private PlayAudioProvider playAudio;
    /**
     * Set once in init(). Every observer and every request in this class goes through this shared
     * instance.
     */
    private RadioViewModel radioViewModel;
    private String type;
    private BroadcastListEntity playingRadio;
    /**
     * Set to true only by start() and to false only by pause(), so it follows the last state
     * pushed to changePlayState.
     */
    private boolean isPlaying;
    /**
     * Set by setShow and passed to playAudio.start when playback begins.
     */
    private boolean isShow;
    /**
     * When true, setChannel posts the new channel to the view model right away instead of waiting
     * for a tap.
     */
    private boolean clickToPlay;
    /**
     * One-shot flag: the next play tap resets radioState to IDLE and then clears the flag.
     */
    private boolean isFirstPlay;
    /**
     * Last non-null channel given to setChannel. The share, change and live-state handlers read it
     * when clicked.
     */
    private ChannelEntity channelEntity;
    private Context context;
    private TVDetailEntity.Channel channel;
    /**
     * Loaded in setChannel when the channel has a param and dropped when it has none. While it is
     * null, start() and pause() leave imgBox alone.
     */
    private Animation animation;

    public RadioView(@NonNull Context context) {
        this(context, null);
    }

    public RadioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors end here, so init() runs once per instance.
     */
    public RadioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // LiveData treats an owner in at least the STARTED state as active, so this must come
        // before the observe calls for them to get values.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // The layout is inflated without a root and then added with full width and wrap-content
        // height, so any root params in the layout file are replaced.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_radio_detail, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binds the fields and the @OnClick methods. Every field use below depends on this having
        // run.
        ButterKnife.bind(this, view);
        txtProgress.setText("00:00:00");
        txtDuration.setText("00:00:00");
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        radioViewModel = playAudio.getRadioViewModel();

        // The same integer sets the seek position and the elapsed-time label, so progress and
        // duration must share one unit for the bar to line up.
        radioViewModel.updateProgressData.observe(this, integer -> {
            seekBar.setProgress(integer);
            txtProgress.setText(TimeUtil.formatTime(integer));
        });

        radioViewModel.durationLiveData.observe(this, integer -> {
            // Durations of zero or less are ignored, so the bar's max and the duration label keep
            // their earlier values.
            if (integer > 0) {
                seekBar.setMax(integer);
                txtDuration.setText(TimeUtil.formatTime(integer));
            }
        });
        // The seek listener is attached here whatever the list holds, since the list is only set
        // after init() has run.
        {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Also runs when the progress observer moves the bar from code, so the label
                    // follows playback as well as dragging.
                    txtProgress.setText(TimeUtil.formatTime(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    txtProgress.setText(TimeUtil.formatTime(seekBar.getProgress()));
                    // The position is posted only when the user lets go, so one drag gives one
                    // seek request, not one per step.
                    radioViewModel.setProgressData.postValue(seekBar.getProgress());
                }
            });
        }
    }

    /**
     * 1 is the default style; setNewType sets it to 2. It is never set back to 1.
     */
    int showType = 1;

    /**
     * Switches to the second style. The argument is used only as the back image source: null or
     * empty loads the bundled drawable, and anything else loads with that drawable as the error
     * fallback.
     */
    public void setNewType(String type) {
        showType = 2;

        ConstraintLayout.LayoutParams params = (LayoutParams) imgBack.getLayoutParams();
        // 13dp margin on all four sides of the back image.
        params.topMargin = (ConvertUtils.dp2px(13));
        params.bottomMargin = (ConvertUtils.dp2px(13));
        params.leftMargin = (ConvertUtils.dp2px(13));
        params.rightMargin = (ConvertUtils.dp2px(13));
        imgBack.setLayoutParams(params);

        if (type != null && type.length() > 0) {
            Glide.with(context).load(type).error(R.drawable.tv_two_back).transform(new CenterCrop(), new RoundedCorners(20)).into(imgBack);
        } else {
            Glide.with(context).load(R.drawable.tv_two_back).transform(new CenterCrop(), new RoundedCorners(20)).into(imgBack);
        }

        ivShare.setVisibility(View.VISIBLE);
        // The share button becomes visible and clickable only in this style.
        ivShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With no channel, or a channel without share data, the click does nothing.
                if (channelEntity == null) return;

                if (channelEntity.getShare() == null) return;


                ShareDialog shareDialog = new ShareDialog();
                // The view's context is cast to AppCompatActivity, so this view must be created
                // with such an activity for sharing to work. The dialog is shown first and gets
                // its parameters afterwards.
                shareDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "share");

                ShareParam shareParam = new ShareParam();
                shareParam.setUrl(channelEntity.getShare().getUrl());
                shareParam.setImage(channelEntity.getShare().getImage());
                shareParam.setTitle(channelEntity.getShare().getTitle());
                shareParam.setTitleUrl(channelEntity.getShare().getUrl());
                shareParam.setContent(channelEntity.getShare().getDesc());
                // The numeric channel id is sent as a string.
                shareParam.setArticleId(String.valueOf(channelEntity.getId()));
                shareParam.setType("channl");
                shareDialog.setShareParam(shareParam);
            }
        });

        ConstraintLayout.LayoutParams bgTextLayoutParams = (LayoutParams) bgText.getLayoutParams();
        bgTextLayoutParams.bottomMargin = (ConvertUtils.dp2px(0));
        bgText.setLayoutParams(bgTextLayoutParams);

        bgText.setBackgroundResource(R.drawable.shape_bg_live_new);
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) imgIcon.getLayoutParams();
        // The icon becomes an 86dp square with a 31dp left margin.
        layoutParams.leftMargin = (ConvertUtils.dp2px(31));
        layoutParams.width = ConvertUtils.dp2px(86);
        layoutParams.height = ConvertUtils.dp2px(86);
        imgIcon.setLayoutParams(layoutParams);

        // Sets the same icon pause() uses in this style, so the panel starts out looking paused.
        imgPlay.setImageResource(R.drawable.radio_stop_icon);


    }

    /**
     * The two groups swap: show true hides liveGroup and shows progressGroup, and show false does
     * the reverse. The flag is also posted for other observers.
     */
    public void setShow(boolean show) {
        this.isShow = show;
        liveGroup.setVisibility(show ? GONE : VISIBLE);
        progressGroup.setVisibility(isShow ? VISIBLE : GONE);
        radioViewModel.showSeekbarData.postValue(show);
    }

    public boolean isPlaying() {
        return isPlaying;
    }


    /**
     * A null channel leaves the texts and icon unchanged, but the live layout is still hidden.
     */
    public void setChannelFM(TVDetailEntity.Channel channel) {
        this.channel = channel;
        if (channel != null) {
            txtRadioName.setText(channel.getChannelName());
            txtChannelName.setText(channel.getFm());
            Glide.with(context).load(channel.getIcon()).transform(new CenterCrop(), new RoundedCorners(10)).error(R.drawable.placeholder_account).into(imgIcon);
        }
        layoutLive.setVisibility(GONE);
    }

    /**
     * A null channel is ignored completely, and channelEntity keeps its previous value.
     */
    public void setChannel(ChannelEntity channel) {
        if (channel != null) {
            this.channelEntity = channel;
            txtRadioName.setText(channel.getName());
            txtChannelName.setText(channel.getFm());
            // An empty param means there is no live entry. The animation is cancelled and dropped
            // so that start() will not spin imgBox for this channel.
            if (TextUtils.isEmpty(channel.getParam())) {
                layoutLive.setVisibility(GONE);
                if (animation != null) {
                    animation.cancel();
                    imgBox.clearAnimation();
                    animation = null;
                }
            } else {
                layoutLive.setVisibility(VISIBLE);
                // The animation is only loaded here; it runs once start() is called.
                animation = AnimationUtils.loadAnimation(context, R.anim.play_circle);
            }
            Glide.with(context).load(channel.getIcon()).transform(new CenterCrop(), new RoundedCorners(10)).error(R.drawable.img_loading_709x400).into(imgIcon);
            // Builds the entity to play the same way setPlayRadio(ChannelEntity) does, replacing
            // any entity set earlier.
            playingRadio = new BroadcastListEntity();
            playingRadio.setId(channel.getId() + "");
            playingRadio.setTitle(channel.getName());
            playingRadio.setFileurl(channel.getStream());
            playingRadio.setThumbnail(channel.getIcon());
            if (clickToPlay) {
                radioViewModel.clickBroadcastListLiveData.postValue(playingRadio);
            }

            // In style 2 the live layout is always hidden, even when the param is set. The change
            // button appears only for opentype "live_detail" or "live".
            if (showType == 2) {
                layoutLive.setVisibility(GONE);
                if ("live_detail".equals(channelEntity.getOpentype()) || "live".equals(channelEntity.getOpentype())) {
                    tvChange.setVisibility(View.VISIBLE);

                    tvChange.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Reads channelEntity when clicked, so it opens whichever channel was
                            // set last.
                            AtyIntent.to(channelEntity.getOpentype(), channelEntity.getParam());
                        }
                    });
                } else {
                    tvChange.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setClickToPlay(boolean clickToPlay) {
        this.clickToPlay = clickToPlay;
    }

    public void setFirstPlay(boolean firstPlay) {
        isFirstPlay = firstPlay;
    }

    /**
     * Keeps the caller's list itself and changes its entries. Each entry with media gets fileurl
     * set to the URL of its first media item; entries without media keep their existing fileurl. A
     * null list is stored as null.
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
        // A null list gives a new empty list on each call, which is not stored, so adding to it
        // does not change this view.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The channel must not be null. The id becomes a string by concatenating the number with an
     * empty string.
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

    /**
     * The state is stored before the UI is updated, so changePlayState sees the new value.
     */
    public void setRadioState(RadioState radioState) {
        this.radioState = radioState;
        changePlayState();
    }

    public RadioState getRadioState() {
        return radioState;
    }

    /**
     * Quick repeat taps are dropped. For example, with isFirstPlay true and radioState START, the
     * state is reset to IDLE, so the tap starts playback instead of toggling pause.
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
                // With no playlist, only a short toast is shown and nothing is posted.
                if (ListUtil.isNullOrEmpty(list)) {
                    ToastUtils.showShort("暂无数据");
                    return;
                }
                // Posts the current entity, which may be null if none was set, then the list, and
                // then starts the player. The state itself is not changed here; the view waits for
                // setRadioState.
                radioViewModel.clickBroadcastListLiveData.postValue(getPlayingRadio());
                radioViewModel.broadcastListLiveData.postValue(list);
                playAudio.start(isShow);
                break;
            case START:
            case PAUSE:
            case PAUSE_CONTINUE:
                // All three states post the same PAUSE_CONTINUE value, so the view model decides
                // whether this pauses or resumes.
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                break;
            // A finished track is replayed, not restarted through the playlist path. States not
            // listed in this switch post nothing.
            case FINISH:
                radioViewModel.radioLiveData.postValue(RadioState.REPLAY.getState());
                break;
        }
    }


    public void setLivingName(String name) {
        txtLive.setText(context.getString(R.string.txt_living, name));
    }

    /**
     * Does nothing until setChannel has supplied a channel.
     */
    @OnClick(R2.id.txt_radio_live_state)
    void txtRadioLiveState() {
        if (channelEntity != null) {
            AtyIntent.to("live_detail", channelEntity.getParam());
        }

    }

    /**
     * Picks the paused icon for the current style. The GIF is stopped only if imgLiving currently
     * holds one, which start() loads.
     */
    public void pause() {
        if (showType == 2) {
            imgPlay.setImageResource(R.drawable.radio_stop_icon);
        } else {
            imgPlay.setImageResource(R.drawable.ic_tv_pause);
        }
        Log.i(TAG, "imgLiving pause: " + imgLiving.getDrawable());
        if (imgLiving.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) imgLiving.getDrawable()).stop();
        }
        isPlaying = false;
        // The animation is cancelled but kept, so the next start() can run it again.
        if (animation != null) {
            animation.cancel();
            imgBox.clearAnimation();
        }
        // After FINISH the bar and label go back to zero, ready for a replay.
        if (radioState == RadioState.FINISH) {
            seekBar.setProgress(0);
            txtProgress.setText("00:00:00");
        }
    }

    /**
     * Loads the GIF again on every call.
     */
    public void start() {
        Glide.with(context).asGif().load(R.drawable.ic_play_state).into(imgLiving);
        Log.i(TAG, "start: ----------" + imgLiving.getDrawable());
        if (showType == 2) {
            imgPlay.setImageResource(R.drawable.radio_playing_icon);
        } else {
            imgPlay.setImageResource(R.drawable.radio_play);
        }
        isPlaying = true;
        // Cancels and clears before starting, so the rotation always starts again from the
        // beginning.
        if (animation != null) {
            animation.cancel();
            imgBox.clearAnimation();
            imgBox.startAnimation(animation);
        }
    }

    /**
     * Only START counts as playing. Every other state, including IDLE and FINISH, goes through
     * pause().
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
