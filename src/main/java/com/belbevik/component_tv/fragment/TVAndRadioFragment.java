/*
 * Runs a live TV or live radio page, picked by the routed "type" argument, above a three-tab
 * pager: channel list, on-demand shows and discussion. Channel lists arrive through
 * ChannelViewModel, and their observers pick the channel matching the routed "id" (otherwise the
 * first) and pass it to setTVItem or setRadioItem, which also point the discussion tab at it. For
 * TV, the first tap on the play image requests adverts, and each advert result drives setPlayerAD,
 * which builds the player model and starts the stream. Shared PlayerViewModel and RadioViewModel
 * live data let TV playback finish the radio, and let radio START pause the TV player.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.PlayerViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 直播
 */
@Route(path = "/tv_radio/list")
public class TVAndRadioFragment extends BaseFragment {
    private CommentParamViewModel commentParamViewModel;
    private AdvertViewModel advertViewModel;
    private ChannelViewModel channelViewModel;
    private RadioViewModel radioViewModel;
    /**
     * Its playerLiveData true pauses the TV player; its videoPlayerLiveData true announces TV
     * playback, which finishes a running RadioService.
     */
    private PlayerViewModel playerViewModel;
    private TVRadioViewModel tvRadioViewModel;

    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.img_tv_logo)
    ImageView imgTvLogo;
    @BindView(R2.id.img_play_tv)
    ImageView imgPlayTv;
    @BindView(R2.id.radio)
    RadioView radioView;

    @BindView(R2.id.viewpager)
    ViewPager2 viewPager;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;

    /**
     * Pager adapter; the discussion fragment sits at item id 2, which addDiscussFragment checks to
     * decide between updating parameters and adding a new fragment.
     */
    private BaseViewPager2Adapter adapter;
    /**
     * Tab titles, whose order must match the order in which fragments are added to the adapter.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * TV channel currently shown; null until the first TV list arrives, and the advert observer
     * plays nothing while it is null.
     */
    private ChannelEntity channelEntity;
    private List<ChannelEntity> tvChannels;
    private List<ChannelEntity> radioChannels;
    /**
     * Player model created in initView with autoplay off; imgPlay turns autoplay on for the first
     * play, and later setPlayerAD calls replace it with a fresh one.
     */
    private SuperPlayerModel superPlayerModel;
    private ProgramEntity radioPrograms;
    /**
     * String forms of the selected channel ids, used as the discussion ID and column key and as
     * the advert request's id.
     */
    private String tvChannelId;
    private String radioChannelId;
    /**
     * Stays true until the first tap on the play image; while true, selecting a TV channel
     * requests no adverts, so nothing plays before that tap.
     */
    private boolean isFirstClickPlay = true;
    /**
     * Cleared in the first onPause, so onResume rebuilds the radio list only when the user
     * returns, not on the first show.
     */
    private boolean isFirstOpen = true;
    private String tvLiveUrl;
    /**
     * Last radio state parsed from radioLiveData; null when the string maps to no RadioState.
     */
    private RadioState radioState;
    /**
     * Set by the ARouter injection in initView; TV selects the video layout and any other value,
     * null included, the radio layout.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;
    /**
     * Optional routed channel id; when non-empty, the channel observers preselect the channel
     * whose id string equals it.
     */
    @Autowired(name = "id")
    String channelId;

    /**
     * Switches the TV page to a channel. It returns early when the same id is already shown;
     * otherwise it shows the logo, stops the player heartbeat, stores the id and stream, and
     * refreshes the discussion tab. Example: selecting 7 and then 7 again skips the second call,
     * while 7 then 9 stores "9".
     */
    public void setTVItem(ChannelEntity channelEntity) {
        if (this.channelEntity != null && this.channelEntity.getId() == channelEntity.getId())
            return;
        Glide.with(this).load(channelEntity.getLogo()).into(imgTvLogo);
        videoPlayer.stopHeartRequest();

        this.channelEntity = channelEntity;
        this.tvChannelId = channelEntity.getId() + "";
        this.tvLiveUrl = channelEntity.getStream();
        // Once the user has played once, the channel's adverts are requested (module "2", adsense
        // types "3,5"), and the advert observer then calls setPlayerAD to play the new stream.
        if (!isFirstClickPlay)
            advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        addDiscussFragment();
    }

    /**
     * Selects a radio channel in the RadioView and points the discussion tab at it; unlike
     * setTVItem, it does not skip an id that is already selected.
     */
    public void setRadioItem(ChannelEntity channelEntity) {
        this.radioChannelId = channelEntity.getId() + "";
        radioView.setChannel(channelEntity);
        addDiscussFragment();
    }

    public void setClickToPlay() {
        radioView.setClickToPlay(true);
    }

    public RadioView getRadioView() {
        return radioView;
    }

    /**
     * Stores the schedule and labels the RadioView with the entry whose isplay equals 1. If
     * several entries are flagged, the last one wins; if none is, the previous label stays.
     */
    public void setRadioPrograms(ProgramEntity radioPrograms) {
        this.radioPrograms = radioPrograms;
        for (ProgramEntity.BodyEntity entity : radioPrograms.getBody()) {
            if (entity.getIsplay() == 1) {
                radioView.setLivingName(entity.getName());
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_radio_list;
    }


    /**
     * The injection runs first because the layout choice, the tab arguments and the later
     * observers all read tvColumnType and channelId.
     */
    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);

        superPlayerModel = new SuperPlayerModel();
        // Autoplay starts off, so the player waits for the play tap; the model is marked live.
        superPlayerModel.isAutoPlay = false;
        superPlayerModel.isLive = true;
        videoPlayer.setShowPlay(true);
        // On PLAYING it hides the cover and the resume button, removes the player's play view and
        // tells the radio to finish. On PAUSE it shows the resume button and adds the play view
        // back in full screen. Any other state hides the button.
        videoPlayer.setOnCustomPlayStateCallBack(playerState -> {
            Log.i(TAG, "initView: -----------" + playerState);
            if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                groupImg.setVisibility(View.GONE);
                imgPlayTv.setVisibility(View.GONE);
                videoPlayer.removePlayView();
                radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());

            } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                imgPlayTv.setVisibility(View.VISIBLE);
                if (videoPlayer.isFullScreen()) {
                    videoPlayer.addPlayView();
                }
            } else imgPlayTv.setVisibility(View.GONE);
        });
        // Only TV shows the video group; every other type shows the radio view, reset to IDLE.
        if (tvColumnType == TVColumnType.TV) {
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
        } else {
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setRadioState(RadioState.IDLE);
        }

        // Titles in the order the fragments are added below: channels, on-demand, discussion.
        titles.add("频道");
        titles.add("点播");
        titles.add("留言");

        // Both list tabs share this Bundle, so each one receives the column type under "type".
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", tvColumnType);

        adapter = new BaseViewPager2Adapter(this);
        TVChannelFragment tvChannelFragment = new TVChannelFragment();
        TVShowFragment tvChannelShowFragment = new TVShowFragment();
        // This first discussion fragment gets only the head and display flags, no channel id;
        // addDiscussFragment supplies the id once a channel is chosen.
        Fragment discussFragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                .withString("/comm/ac/DiscussFragment/HEAD", "2")
                .withString("/comm/ac/DiscussFragment/DIS", "1")
                .navigation();
        tvChannelFragment.setArguments(bundle);
        tvChannelShowFragment.setArguments(bundle);
        adapter.addFragment(tvChannelFragment);
        adapter.addFragment(tvChannelShowFragment);
        adapter.addFragment(discussFragment);

        IndicatorUtil indicatorUtil = new IndicatorUtil(getContext());
        indicatorUtil.setTitles(titles)
                .setAdjust(true)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();
    }

    /**
     * Obtains the view models and registers observers bound to this fragment's lifecycle; the
     * channel observers drive channel selection and the advert observer drives playback.
     */
    @Override
    protected void initViewModel() {
        playerViewModel = BaseVMProvider.getAppVM(PlayerViewModel.class);
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        commentParamViewModel = getAppScopeVM(CommentParamViewModel.class);
        advertViewModel = getFragmentScopeVM(AdvertViewModel.class);
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);

        // The null check is needed because onDestroyView nulls videoPlayer while the fragment, and
        // so this observer, can still be alive.
        playerViewModel.playerLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show && videoPlayer != null) {
                    videoPlayer.onPause();
                }
            }
        });

        // True means TV playback is starting, so a running RadioService is told to finish.
        playerViewModel.videoPlayerLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    if (ServiceUtils.isServiceRunning(RadioService.class)) {
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    }
                }
            }
        });
        // On TV pages, picks the channel whose id string equals channelId, falling back to the
        // first channel when none matches or no id was routed. Example: channelId "12" with ids 5
        // and 12 selects the second; "99" selects the first. Radio pages ignore this list.
        channelViewModel.tvChannelsData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelEntities) {
                if (tvColumnType==TVColumnType.TV){
                    tvChannels = channelEntities;
                    if (tvChannels!=null&&!ListUtil.isNullOrEmpty(tvChannels)){
                        ChannelEntity mTvChannel = null;
                        if (!TextUtils.isEmpty(channelId)) {
                            for (ChannelEntity entity :
                                    tvChannels) {
                                if (channelId.equals(entity.getId() + "")) {
                                    mTvChannel = entity;
                                    break;
                                }
                            }
                            if (mTvChannel == null)
                                mTvChannel = channelEntities.get(0);
                        } else
                            mTvChannel = tvChannels.get(0);
                        setTVItem(mTvChannel);
                    }
                }
            }
        });

        // On radio pages, first fills the RadioView list, then selects the channel matching
        // channelId, or the first one when no id was routed. If an id is given but matches
        // nothing, no channel is selected.
        channelViewModel.radioChannelsData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelEntities) {
                if (tvColumnType==TVColumnType.RADIO) {
                    radioChannels = channelEntities;
                    if (radioChannels!=null&&!ListUtil.isNullOrEmpty(radioChannels)) {
                        setRadioBroadcastList(radioChannels);
                        if (!TextUtils.isEmpty(channelId)) {
                            for (ChannelEntity entity :
                                    radioChannels) {
                                if (channelId.equals(entity.getId() + "")) {
                                    setRadioItem(entity);
                                    return;
                                }
                            }
                        } else
                            setRadioItem(radioChannels.get(0));
                    }
                }
            }
        });

        // Radio START pauses the TV player; an unknown string gives a null state and skips that.
        // On radio pages, the state is applied to the RadioView only when radioChannelId is in its
        // list.
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i(TAG, "radio state: " + s);
                radioState = RadioState.fromValue(s);
                if (radioState != null) {
                    if (radioState == RadioState.START)
                        videoPlayer.onPause();
                }
                if (tvColumnType==TVColumnType.RADIO) {
                    if (ListUtil.isNullOrEmpty(radioView.getList()))
                        return;
                    for (int i = 0; i < radioView.getList().size(); i++) {
                        BroadcastListEntity entity = radioView.getList().get(i);
                        if (entity.getId().equals(radioChannelId)) {
                            radioView.setRadioState(RadioState.fromValue(s));
                            return;
                        }
                    }
                }
            }
        });
        // When the playing broadcast's id is not in this page's list (the loop ends with i equal
        // to the size), the RadioView is reset to IDLE; a match leaves its state unchanged.
        radioViewModel.playingItemLiveData.observe(this, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity entity) {
                if (tvColumnType==TVColumnType.RADIO) {
                    Log.i(TAG, "broadcast: " + entity);
                    if (ListUtil.isNullOrEmpty(radioView.getList()))
                        return;
                    int i;
                    for (i = 0; i < radioView.getList().size(); i++) {
                        BroadcastListEntity broadcastListEntity = radioView.getList().get(i);
                        if (broadcastListEntity.getId().equals(entity.getId())) {
                            break;
                        }
                    }
                    if (i == radioView.getList().size())
                        radioView.setRadioState(RadioState.IDLE);
                }
            }
        });
        // Each advert result, even a null or empty one, rebuilds the player for the current
        // channel through setPlayerAD.
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> advertBeans) {
                if (channelEntity != null)
                    setPlayerAD(channelEntity, advertBeans);
            }
        });
    }

    /**
     * Maps each channel to a BroadcastListEntity: id as a string, name as title, stream as file
     * URL, icon as thumbnail. The list goes to the RadioView; null or empty input leaves the
     * current list untouched.
     */
    private void setRadioBroadcastList(List<ChannelEntity> channelEntities) {
        if (ListUtil.isNullOrEmpty(channelEntities))
            return;
        List<BroadcastListEntity> list = new ArrayList<>();
        for (int i = 0; i < channelEntities.size(); i++) {
            ChannelEntity entity = channelEntities.get(i);
            BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
            broadcastListEntity.setId(entity.getId() + "");
            broadcastListEntity.setTitle(entity.getName());
            broadcastListEntity.setFileurl(entity.getStream());
            broadcastListEntity.setThumbnail(entity.getIcon());
            list.add(broadcastListEntity);
        }
        radioView.setRadioList(list);
    }

    /**
     * Points the discussion tab at the current channel, with class key "radiolive" or "tvlive" and
     * the channel id as both ID and column key. If the adapter holds item id 2, the parameters are
     * posted to the shared CommentParamViewModel for the existing fragment. Otherwise a new
     * fragment is built with them, added, and position 2 refreshed. Before any channel is chosen,
     * the id values are null.
     */
    public void addDiscussFragment() {
        if (adapter.containsItem(2L)) {
            Map<String, String> params = new HashMap<>();
            if (tvColumnType == TVColumnType.RADIO) {
                params.put("/comm/ac/DiscussFragment/ID", radioChannelId);
                params.put("/comm/ac/DiscussFragment/CLASSKEY", "radiolive");
                params.put("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId);
            } else {
                params.put("/comm/ac/DiscussFragment/ID", tvChannelId);
                params.put("/comm/ac/DiscussFragment/CLASSKEY", "tvlive");
                params.put("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId);
            }
            // postValue delivers asynchronously on the main thread, so the existing fragment sees
            // the new channel slightly later.
            commentParamViewModel.commentParam.postValue(params);
        } else {
            Postcard postcard = ARouter.getInstance().build("/comm/ac/DiscussFragment")
                    .withString("/comm/ac/DiscussFragment/HEAD", "2")
                    .withString("/comm/ac/DiscussFragment/DIS", "1");
            Fragment discussFragment;
            if (tvColumnType == TVColumnType.RADIO) {
                discussFragment = (Fragment) postcard
                        .withString("/comm/ac/DiscussFragment/ID", radioChannelId)
                        .withString("/comm/ac/DiscussFragment/CLASSKEY", "radiolive")
                        .withString("/comm/ac/DiscussFragment/COLUMNKEY", radioChannelId)
                        .navigation();

            } else {
                discussFragment = (Fragment) postcard
                        .withString("/comm/ac/DiscussFragment/ID", tvChannelId)
                        .withString("/comm/ac/DiscussFragment/CLASSKEY", "tvlive")
                        .withString("/comm/ac/DiscussFragment/COLUMNKEY", tvChannelId)
                        .navigation();
            }
            adapter.addFragment(discussFragment);
            adapter.notifyItemChanged(2);
        }
    }


    /**
     * Resets and releases the player, then nulls the field so the null checks in the observers,
     * onPause and onResume leave it alone afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoPlayer != null) {
            Log.i(TAG, "onDestroyView: ================");
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Clears isFirstOpen, pauses TV with the resume button shown, and closes the floating window.
     * Unless the "radio" float is showing, it turns a radio in START into PAUSE_CONTINUE, both in
     * the view and in the shared state.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstOpen = false;
        if (videoPlayer != null) {
            videoPlayer.stopHeartRequest();
            videoPlayer.onPause();
            imgPlayTv.setVisibility(View.VISIBLE);
        }
        FloatWindowView.newInstance(getActivity()).close();
        if (!EasyFloat.isShow("radio")) {
            if (radioView.getRadioState() == RadioState.START) {
                radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        }
    }

    /**
     * Refreshes the discussion parameters, then shows the floating window for the page type. Radio
     * pages post true to playerLiveData so observing TV players pause, and when the user returns
     * they rebuild the list and reapply the current state. TV pages re-announce playback when the
     * player is already playing, which finishes a running radio service.
     */
    @Override
    public void onResume() {
        super.onResume();
        addDiscussFragment();
        if (tvColumnType == TVColumnType.RADIO) {
            FloatWindowView.newInstance(getActivity()).showCus("radio");
            playerViewModel.playerLiveData.setValue(true);
            if (!isFirstOpen) {
                setRadioBroadcastList(radioChannels);
                radioView.setRadioState(radioView.getRadioState());
                radioView.setShow(false);
            }
        } else {
            FloatWindowView.newInstance(getActivity()).showCus("tv");
            if (videoPlayer != null && videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING)
                playerViewModel.videoPlayerLiveData.setValue(true);
        }
    }

    /**
     * Requests adverts for the current channel, and their result starts playback through
     * setPlayerAD. Only on the first tap does it turn on autoplay in the existing model, announce
     * TV playback and clear isFirstClickPlay, after which channel changes fetch adverts
     * themselves. The cover group is hidden every time.
     */
    @OnClick(R2.id.img_play)
    void imgPlay() {
        advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        if (isFirstClickPlay) {
            superPlayerModel.isAutoPlay = true;
            playerViewModel.videoPlayerLiveData.setValue(true);
            isFirstClickPlay = false;
        }
        groupImg.setVisibility(View.GONE);
    }

    /**
     * Stops the heartbeat, resumes the player, then starts the heartbeat again.
     */
    @OnClick(R2.id.img_play_tv)
    void imgPlayTv() {
        videoPlayer.stopHeartRequest();
        videoPlayer.onResume();
        videoPlayer.startHeartRequest();
        if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) imgPlayTv.setVisibility(View.GONE);
    }

    /**
     * Builds the model for a channel and plays it. Before the first tap it reuses the initView
     * model, whose autoplay imgPlay has just turned on; afterwards each call starts from a fresh
     * live autoplay model. Adsense type 3 fills the main advert fields from the first advert, with
     * form 1 as "img" and anything else as "video". Type 5 fills the pause-advert fields. Other
     * types are ignored, and a later entry of the same type overwrites an earlier one.
     */
    private void setPlayerAD(ChannelEntity channelEntity, List<AdvertBean> advertBeans) {
        videoPlayer.stopHeartRequest();
        tvLiveUrl = channelEntity.getStream();
        videoPlayer.setTvLiveUrl(channelEntity.getStream());
        if (!isFirstClickPlay) {
            superPlayerModel = new SuperPlayerModel();
            superPlayerModel.isLive = true;
            superPlayerModel.isAutoPlay = true;
        }
        superPlayerModel.url = tvLiveUrl;
        superPlayerModel.title = channelEntity.getName();
        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeans.size(); i++) {
                AdvertBean advertBean = advertBeans.get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adID = advertVoListBean.getId() + "";
                            playerADModel.url = advertVoListBean.getAdvertUrl();
                            playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            if (advertVoListBean.getLinkAddressObj() != null)
                                playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();
                            // Tapping the advert opens its link with the link object's open type,
                            // but only when a link was set.
                            videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    if (!TextUtils.isEmpty(playerADModel.link))
                                        AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), playerADModel.link);
                                }
                            });
                        }
                        break;
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            playerADModel.adPauseID = advertVoListBean.getId() + "";
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            if (advertVoListBean.getLinkAddressObj() != null) {
                                playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                                playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                            }
                        }
                        break;
                }
            }
            // With no adverts, adModel stays as it was, which for a freshly created model means
            // unset.
            superPlayerModel.adModel = playerADModel;
        }
        videoPlayer.playWithModel(superPlayerModel);
        videoPlayer.startHeartRequest();
    }

}
