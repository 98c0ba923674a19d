/*
 * Shows either a live TV player or a radio player, chosen by tvColumnType, together with a channel
 * strip, a dated program guide and a row of sub-page tabs. initView prepares the player model and
 * asks TVRadioViewModel for channels. The observers in initViewModel then take over: when the
 * channel list arrives they pick the current channel (the routed channelId if it matches,
 * otherwise the first), request that channel's programs, and for TV an advert request leads to
 * setPlayerAD, which starts the stream. loadInitData builds the tabs from a JSON config kept in
 * MMKV. App-scoped PlayerViewModel and RadioViewModel let TV video and radio playback pause or
 * finish each other.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_tv.CenterLayoutManager;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.RadioView;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.TVUtils;
import com.belbevik.component_tv.adapter.ChannelAdaperTwo;
import com.belbevik.component_tv.adapter.ProgramAdapterTwo;
import com.belbevik.component_tv.adapter.ProgranDateAdapter;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.ProgranDateEntity;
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
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.NestedScrollableHost;
import com.belbevik.core.vm.CommentParamViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;

/**
 * 电视直播 和 电台直播
 */
@Route(path = "/tv_radio/new")
public class TVAndRadioTwoFragment extends BaseFragment {

    /**
     * Set to null in onDestroyView, which is why the observers and onPause check it for null
     * before touching it.
     */
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;

    @BindView(R2.id.tv_share)
    ImageView tvShare;

    @BindView(R2.id.bottomView)
    CommonDiscusBottomView bottomView;

    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;

    @BindView(R2.id.group_img)
    Group groupImg;

    @BindView(R2.id.group_tv)
    Group groupTv;

    @BindView(R2.id.channel_layout)
    NestedScrollableHost channelLayout;

    @BindView(R2.id.channel_list)
    RecyclerView channelList;

    @BindView(R2.id.tv_channel)
    TextView tvChannel;
    @BindView(R2.id.tv_menu)
    TextView tvMenu;
    @BindView(R2.id.img_play_tv)
    ImageView imgPlayTv;
    //指示器
    @BindView(R2.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R2.id.program_ll)
    LinearLayout programLl;
    //节目单
    @BindView(R2.id.program_rv)
    RecyclerView programRV;

    //日期
    @BindView(R2.id.date_rv)
    RecyclerView dateRv;

    @BindView(R2.id.view_pager)
    ViewPager2 viewPager;
    /**
     * Holds the tab pages. It is created in initView and filled in loadInitData, and
     * addDiscussFragment asks it whether the comment page exists.
     */
    private BaseViewPager2Adapter adapter;
    CommonNavigator commonNavigator;

    @BindView(R2.id.tv_name)
    TextView tvName;

    @BindView(R2.id.ll_name)
    LinearLayout llName;

    @BindView(R2.id.iv_menu)
    ImageView ivMenu;

    @BindView(R2.id.iv_playing)
    ImageView ivPlaying;

    //播放条数据
    @BindView(R2.id.img_tv_logo)
    ImageView imgTvLogo;

    @BindView(R2.id.radio_view)
    RadioView radioView;

    /**
     * Time of the date entry last chosen in the date strip or by showProgram; it is passed to the
     * program requests.
     */
    private long selectedTime;

    /**
     * Captured once in initViewModel. It serves both as "today" for the date strip and as the time
     * sent when a channel is switched. Today's date entry carries exactly this value, so equality
     * with nowTime identifies that entry.
     */
    long nowTime;

    /**
     * Date entry currently highlighted. setCalendarData sets it to today, and date clicks or
     * showProgram replace it. smoothScrollToTop reads it without a null check.
     */
    ProgranDateEntity selectDate;

    TVColumnType tvColumnType;

    private AdvertViewModel advertViewModel;

    private TVRadioViewModel tvRadioViewModel;

    private ProgramAdapterTwo programAdapter;

    private LinearLayoutManager programManager;

    private ProgranDateAdapter dateAdapter;

    ChannelAdaperTwo channelAdaper;

    private List<ChannelEntity> tvChannels;
    private List<ChannelEntity> radioChannels;
    private String tvChannelId;

    private String date = "";

    /**
     * Built in initView with autoplay off and reused for the first playback; after the first tap
     * on play, setPlayerAD builds a fresh one for each channel.
     */
    private SuperPlayerModel superPlayerModel;
    private PlayerViewModel playerViewModel;
    private CommentParamViewModel commentParamViewModel;

    private RadioViewModel radioViewModel;

    private ProgramEntity radioPrograms;

    /**
     * Last state parsed from radioLiveData; only the START check reads it here.
     */
    private RadioState radioState;

    private String radioChannelId;

    /**
     * TV channel whose stream is currently loaded. setTVItem compares ids against it to skip
     * reloads, and setPlayerAD and toShare read its stream and share data.
     */
    private ChannelEntity channelEntity;

    private String tvLiveUrl;

    /**
     * True while the program panel has been opened through showProgram, false once it is closed;
     * the empty-program branch only hides the name bar while this is false.
     */
    boolean dateChange = false;

    /**
     * Config flag read in loadInitData, defaulting to 1. When it is 0 the menu controls are
     * hidden, and the name bar is hidden whenever nothing is shown as playing.
     */
    int program = 1;

    /**
     * Stays true until the first tap on play. While true, setTVItem skips advert requests and
     * setPlayerAD keeps the model built in initView instead of making a new one.
     */
    private boolean isFirstClickPlay = true;

    /**
     * Cleared on the first onPause, so onResume can tell a return from the background apart from
     * the first display.
     */
    private boolean isFirstOpen = true;

    /**
     * Tab descriptors. Once hidden entries are removed, index i here is page i of the adapter and
     * title i of the indicator.
     */
    List<FrgBean> mDataList = new ArrayList<>();

    private ChannelViewModel channelViewModel;

    /**
     * Channel selected in the strip. When a later channel list arrives, the previous selection is
     * kept unless channelId matches an entry in the new list.
     */
    private ChannelEntity currentChannel;

    /**
     * Filled by ARouter.inject in initView and compared against the string form of each channel's
     * id.
     */
    @Autowired
    String channelId;

    private TopSmoothScroller topSmoothScroller;

    /**
     * Page index of the comment tab in mDataList. Any negative value, including the initial -100,
     * means there is no comment tab, and addDiscussFragment then does nothing.
     */
    int position = -100;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_radio_list_two;
    }

    @Override
    protected void initView() {
        // inject must run before channelId is read; the channel observers use it to pick the first
        // channel.
        ARouter.getInstance().inject(this);
        superPlayerModel = new SuperPlayerModel();
        // With autoplay off, the live stream waits for the user's tap; imgPlay switches autoplay
        // on for this same model.
        superPlayerModel.isAutoPlay = false;
        superPlayerModel.isLive = true;

        videoPlayer.setShowPlay(true);
        // On PLAYING the cover and the play overlay are hidden and the radio is told to finish. On
        // PAUSE the overlay is shown, and the play view is re-added when in full screen. Every
        // other state hides the overlay.
        videoPlayer.setOnCustomPlayStateCallBack(playerState -> {
            Log.i(TAG, "initView: -----------" + playerState);
            if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                groupImg.setVisibility(View.GONE);
                imgPlayTv.setVisibility(View.GONE);
                videoPlayer.removePlayView();
                // Posting FINISH to the shared radio state stops any radio playback while video
                // runs, so the two never play together from this screen.
                radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
            } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                imgPlayTv.setVisibility(View.VISIBLE);
                if (videoPlayer.isFullScreen()) {
                    videoPlayer.addPlayView();
                }
            } else {
                imgPlayTv.setVisibility(View.GONE);
            }
        });

        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        // TV mode shows the video group and the share button and requests TV channels. Radio mode
        // shows the radio view in the IDLE state and requests radio channels instead.
        if (tvColumnType == TVColumnType.TV) {
            //电视
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
            tvRadioViewModel.requestChannel();

            imgBgTv.setImageResource(R.drawable.tv_two_back);
        } else {
            //电台
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setRadioState(RadioState.IDLE);
            //拉取电台频道
            tvRadioViewModel.requestRadioChannel();
        }
        // Created here so loadInitData can add pages to it before setIndicator attaches it to the
        // ViewPager2.
        adapter = new BaseViewPager2Adapter(this);
    }

    @Override
    protected void loadInitData() {

        // The expected shape is tvRadioConfig holding tvConfig or radioConfig; each holds an int
        // "program" and a "tab" object with an "items" array, and radioConfig also has
        // "player_bg". An empty string skips parsing entirely.
        String baseConfig = MMKV.defaultMMKV().getString("base_config_info", "");
        if(baseConfig.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(baseConfig);
                JSONObject radyotvRadioConfig =  jsonObject.getJSONObject("tvRadioConfig");
                JSONObject configJson;
                if (tvColumnType == TVColumnType.TV) {
                    configJson =  radyotvRadioConfig.getJSONObject("tvConfig");
                } else {
                    configJson =  radyotvRadioConfig.getJSONObject("radioConfig");
                    String playerBg = configJson.getString("player_bg");
                    radioView.setNewType(playerBg);
                }
                program = configJson.getInt("program");
                if (program == 0) {
                    tvMenu.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.GONE);
                } else {
                    tvMenu.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    llName.setVisibility(View.VISIBLE);
                }

                JSONObject tab = configJson.getJSONObject("tab");
                Object items = tab.get("items");
                // Gson turns the items array into FrgBean objects, replacing the empty initial
                // list.
                mDataList = GsonUtils.fromJson(items.toString(), new TypeToken<List<FrgBean>>(){}.getType());

            } catch (Exception e) {
                e.printStackTrace();
                if (tvColumnType == TVColumnType.RADIO) {
                    radioView.setNewType(null);
                }
            }
        }
        // Falls back to the three built-in tabs when the config gave nothing, including when Gson
        // returned null.
        if (mDataList == null || mDataList.size() == 0 ) {
            setData();
        }
        //删除多余的数据
        Iterator<FrgBean> iterator = mDataList.iterator();
        while (iterator.hasNext()){
            FrgBean bean = iterator.next();
            if(!bean.isShow()){
                iterator.remove();
            }
        }
        // If every tab was hidden, the tab area is hidden and setup stops here, so no indicator is
        // bound and position stays negative.
        if (mDataList.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }

        //传值 可以收听
        Bundle bundle=new Bundle();
        bundle.putSerializable("type", tvColumnType);
        for (FrgBean bean : mDataList) {
            Fragment fragment = null;
            // cate_type picks the page: "on_demand" gives TVShowFragment, "desc" gives
            // IntroFragment, and "comment" gives the routed DiscussFragment.
            if ("on_demand".equals(bean.getCate_type())) {
                fragment = new TVShowFragment();
                fragment.setArguments(bundle);
            } else if ("desc".equals(bean.getCate_type())) {
                fragment = new IntroFragment();
                fragment.setArguments(bundle);
            } else if ("comment".equals(bean.getCate_type())) {
                // Taken after filtering, so it equals the page index. For example, with on_demand
                // hidden and desc and comment shown, position becomes 1.
                position = mDataList.indexOf(bean);
                fragment = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                            .withString("/comm/ac/DiscussFragment/HEAD", "2")
                            .withString("/comm/ac/DiscussFragment/DIS", "1").navigation();
            }
            adapter.addFragment(fragment);
        }
        setIndicator(indicator);
        indicator.setVisibility(View.VISIBLE);
        // Pushes the comment parameters now that position is known; the channel ids may still be
        // unset at this point.
        addDiscussFragment();
    }

    //mock 数据
    private void setData() {
        // Default tabs, all visible: on-demand programs, channel introduction and comments, in
        // that order.
        mDataList = new ArrayList<>();
        FrgBean program = new FrgBean();
        program.setTitle("栏目点播");
        program.setShow(true);
        program.setCate_type("on_demand");

        FrgBean desc = new FrgBean();
        desc.setTitle("频道介绍");
        desc.setShow(true);
        desc.setCate_type("desc");

        FrgBean discuss = new FrgBean();
        discuss.setTitle("评论");
        discuss.setShow(true);
        discuss.setCate_type("comment");

        mDataList.add(program);
        mDataList.add(desc);
        mDataList.add(discuss);
    }

    //设置指示器,绑定到ViewPager上
    private void setIndicator(MagicIndicator magicIndicator) {
        // Titles come from mDataList. The selected title shows its image in bold at 17sp, and the
        // others hide the image and use normal 16sp text.
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.tv_pager_title_layout);
                ImageView imageView = commonPagerTitleView.findViewById(R.id.title_img);
                TextView textView = commonPagerTitleView.findViewById(R.id.title_text);
                textView.setText(mDataList.get(index).getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        imageView.setVisibility(View.VISIBLE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setTextColor(context.getResources().getColor(R.color.black_333));
                    }
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        imageView.setVisibility(View.GONE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(context.getResources().getColor(R.color.black_333));
                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Animates only when moving to a neighbouring page. For example, going
                        // from page 0 to page 2 gives a difference of 2, so it jumps without
                        // animation.
                        viewPager.setCurrentItem(index, Math.abs(viewPager.getCurrentItem() - index) <= 1);
                    }
                });
                return commonPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the title image shown in onSelected marks the
                // current tab.
                return null;
            }
        });

        // The adapter is set on the ViewPager2 before CustomVPHelper links it to the indicator.
        viewPager.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(magicIndicator, viewPager);
    }


    @Override
    protected void initViewModel() {
        // Player and radio view models are app-scoped so other screens share the same playback
        // state; ChannelViewModel is activity-scoped so sibling fragments see the chosen channel.
        playerViewModel = BaseVMProvider.getAppVM(PlayerViewModel.class);
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        commentParamViewModel = getAppScopeVM(CommentParamViewModel.class);
        advertViewModel = getFragmentScopeVM(AdvertViewModel.class);
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);

        // A true value pauses the video. onResume sets it true in radio mode, so video and radio
        // do not run together.
        playerViewModel.playerLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean playerValue) {
                if (playerValue && videoPlayer != null) {
                    videoPlayer.onPause();
                }
            }
        });
        // A true value means video playback is starting; if RadioService is running, the radio is
        // told to finish. imgPlay and onResume in TV mode post true.
        playerViewModel.videoPlayerLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean videolValue) {
                if (videolValue) {
                    if (ServiceUtils.isServiceRunning(RadioService.class)) {
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    }
                }
            }
        });

        // The channelLiveData observer posts this list itself in TV mode, so this runs again after
        // the first selection. setTVItem returns early for an already loaded channel, so the
        // repeat does not restart anything.
        channelViewModel.tvChannelsData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelEntities) {
                if (tvColumnType == TVColumnType.TV) {
                    tvChannels = channelEntities;
                    if (!ListUtil.isNullOrEmpty(tvChannels)) {
                        //电视直播
                        //根据传过来的id设置
                        ChannelEntity channelEntity = null;
                        if (!TextUtils.isEmpty(channelId)) {
                            for (ChannelEntity entity : tvChannels) {
                                if (channelId.equals("" + entity.getId())) {
                                    channelEntity = entity;
                                    break;
                                }
                            }
                            if (channelEntity == null) {
                                channelEntity = channelEntities.get(0);
                            }
                        } else {
                            channelEntity = tvChannels.get(0);
                        }
                        setTVItem(channelEntity);
                    }
                }
            }
        });

        // Feeds the radio view's playlist and picks the channel. When channelId is given, only a
        // matching entry is set; without it the first channel is used.
        channelViewModel.radioChannelsData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelEntities) {
                if (tvColumnType == TVColumnType.RADIO) {
                    radioChannels = channelEntities;
                    if (!ListUtil.isNullOrEmpty(radioChannels)) {
                        setRadioBroadcastList(radioChannels);
                        if (!TextUtils.isEmpty(channelId)) {
                            for (ChannelEntity entity : radioChannels) {
                                if (channelId.equals("" + entity.getId())) {
                                    setRadioItem(entity);
                                    return;
                                }
                            }
                        } else {
                            setRadioItem(radioChannels.get(0));
                        }

                    }
                }
            }
        });

        // START from the radio pauses the video. The radio view's state is updated only when the
        // current radioChannelId is one of the entries in its list.
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                Log.i(TAG, "radio state: " + state);
                radioState = RadioState.fromValue(state);

                if (radioState != null && radioState == RadioState.START) {
                    videoPlayer.onPause();
                }

                if (tvColumnType == TVColumnType.RADIO && !ListUtil.isNullOrEmpty(radioView.getList())) {
                    int index = 0;
                    while (index < radioView.getList().size()) {
                        if (radioView.getList().get(index).getId().equals(radioChannelId)) {
                            radioView.setRadioState(RadioState.fromValue(state));
                            break;
                        }
                        index++;
                    }
                }
            }
        });
        // The loop leaves index equal to the list size when the newly playing item is not in this
        // screen's list; the controller then drops back to IDLE.
        radioViewModel.playingItemLiveData.observe(this, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity broadcastListEntity) {
                //播放过程中切换电台
                if (tvColumnType == TVColumnType.RADIO) {
                    Log.i(TAG, "broadcast: " + broadcastListEntity);
                    if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                        int index = 0;
                        while (index < radioView.getList().size()) {
                            if (radioView.getList().get(index).getId().equals(broadcastListEntity.getId())) {
                                break;
                            }
                            index++;
                        }
                        if (index == radioView.getList().size()) {
                            //当前切换的电台没有在自定义播放控制器中
                            radioView.setRadioState(RadioState.IDLE);
                        }
                    }
                }
            }
        });

        // This is the step that actually starts TV playback: each advert response, even an empty
        // or null one, is forwarded to setPlayerAD for the loaded channel.
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> advertBeans) {
                if (channelEntity != null) {
                    setPlayerAD(channelEntity, advertBeans);
                }
            }
        });

        // A channel tap updates the shared view model and requests programs for nowTime, which is
        // today, not the date chosen in the strip. Radio taps also arm click-to-play first.
        CenterLayoutManager channelLayoutManager = new CenterLayoutManager(getActivity());
        channelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelList.setLayoutManager(channelLayoutManager);
        channelAdaper = new ChannelAdaperTwo();
        channelList.setAdapter(channelAdaper);
        channelAdaper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                currentChannel = (ChannelEntity) adapter.getItem(position);
                tvChannel.setText(currentChannel.getName());
                if (tvColumnType == TVColumnType.RADIO) {
                    setClickToPlay();
                    selectOneChannel(currentChannel);
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());
                    channelViewModel.radioChannelEntity.postValue(currentChannel);
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), nowTime);
                } else {
                    selectOneChannel(currentChannel);
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                    channelViewModel.tvChannelEntity.postValue(currentChannel);
                    tvRadioViewModel.requestProgram(currentChannel.getId(), nowTime);
                }
                // CenterLayoutManager scrolls the tapped channel toward the middle of the strip.
                channelLayoutManager.smoothScrollToPosition(channelList, new RecyclerView.State(), position);
            }
        });


        // Fills the strip, which becomes visible only when there is more than one channel. After
        // choosing currentChannel, it publishes the id, entity and list to ChannelViewModel and
        // requests today's programs.
        tvRadioViewModel.channelLiveData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelEntities) {
                if (channelEntities != null && channelEntities.size() > 0) {
                    channelAdaper.setNewInstance(channelEntities);
                    if (channelEntities.size() > 1) {
                        channelLayout.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(channelId)) {
                        for (ChannelEntity entity : channelEntities) {
                            if (channelId.equals("" + entity.getId())) {
                                currentChannel = entity;
                                break;
                            }
                        }
                    }
                    if (currentChannel == null) {
                        currentChannel = channelEntities.get(0);
                    }
                    selectOneChannel(currentChannel);

                    if (tvColumnType == TVColumnType.RADIO) {
                        channelViewModel.radioChannelID.postValue(currentChannel.getId());
                        channelViewModel.radioChannelEntity.postValue(currentChannel);
                        channelViewModel.radioChannelsData.postValue(channelEntities);
                        // Marks the radio view for its first play before the radio program list is
                        // requested.
                        getRadioView().setFirstPlay(true);
                        tvRadioViewModel.requestRadioProgram(currentChannel.getId(), nowTime);
                    } else {
                        channelViewModel.tvChannelID.postValue(currentChannel.getId());
                        channelViewModel.tvChannelEntity.postValue(currentChannel);
                        channelViewModel.tvChannelsData.postValue(channelEntities);
                        tvRadioViewModel.requestProgram(currentChannel.getId(), nowTime);
                    }
                }
            }
        });


        //节目单
        programManager = new LinearLayoutManager(getActivity());
        programRV.setLayoutManager(programManager);
        programAdapter = new ProgramAdapterTwo();
        programRV.setAdapter(programAdapter);
        // Shown when setNewInstance receives an empty list, as happens for a null program
        // response.
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);

        // Used by smoothScrollToTop to bring the target program into view.
        topSmoothScroller = new TopSmoothScroller(getActivity(), 40);
        // A null response clears the list. If today is selected, the panel was not opened via the
        // menu and program is 0, the name bar is hidden too. A non-empty body fills the list and
        // scrolls it; in radio mode the playing program's name also goes to the radio view. A
        // non-null response with an empty body changes nothing.
        tvRadioViewModel.programLiveData.observe(this, new Observer<ProgramEntity>() {
            @Override
            public void onChanged(ProgramEntity programEntity) {
                if (programEntity == null) {
                    //如果是当天切换其他频道的话
                    if (selectDate != null && nowTime == selectDate.getTime() && !dateChange) {
                        if (program == 0)  {
                            llName.setVisibility(View.GONE);
                        }
                    }
                    programAdapter.setNewInstance(new ArrayList<>());
                } else if (!ListUtil.isNullOrEmpty(programEntity.getBody())) {
                    if (tvColumnType == TVColumnType.RADIO) {
                        setRadioPrograms(programEntity);
                    }
                    programAdapter.setNewInstance(programEntity.getBody());
                    smoothScrollToTop();
                }
            }
        });

        CenterLayoutManager dateLayoutManager = new CenterLayoutManager(getActivity());
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRv.setLayoutManager(dateLayoutManager);
        dateAdapter = new ProgranDateAdapter();
        dateRv.setAdapter(dateAdapter);

        // Captured before setCalendarData, so today's entry gets exactly this timestamp and the
        // equality checks against nowTime find it.
        nowTime = System.currentTimeMillis();
        setCalendarData(nowTime);
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks the tapped date 0, earlier dates -1 and later dates 1, relative to
                // nowTime. It then requests that date's programs for the current channel.
                selectDate = (ProgranDateEntity) adapter.getItem(position);
                for (ProgranDateEntity entity : dateAdapter.getData()) {
                    if (entity.getTime() == selectDate.getTime()) {
                        entity.setSelected(0);
                    } else if (nowTime > entity.getTime()) {
                        entity.setSelected(-1);
                    } else {
                        entity.setSelected(1);
                    }
                }
                dateAdapter.notifyDataSetChanged();
                selectedTime = selectDate.getTime();

                if (currentChannel != null) {
                    if (tvColumnType == TVColumnType.TV) {
                        tvRadioViewModel.requestProgram(currentChannel.getId(), selectedTime);
                    } else {
                        tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedTime);
                    }
                }

                dateLayoutManager.smoothScrollToPosition(dateRv, new RecyclerView.State(), position);
            }
        });
    }


    //设置日期数据
    private void setCalendarData(long nowTime) {
        // Builds seven entries: two days before today, then today and four following days. For
        // example, with nowTime on 10 March the labels are 3/8 and 3/9 (-1), 3/10 (0, selected)
        // and 3/11 to 3/14 (1). Adding days keeps nowTime's time of day in every entry.
        List<ProgranDateEntity> dateEntities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Calendar calendar = Calendar.getInstance();
            // A non-positive nowTime leaves the Calendar at the current time.
            if (nowTime > 0) {
                calendar.setTimeInMillis(nowTime);
            }
            // i - 2 yields offsets -2 and -1 for the two past days.
            calendar.add(Calendar.DAY_OF_MONTH, i - 2);

            ProgranDateEntity entity = new ProgranDateEntity();
            entity.setTime(calendar.getTimeInMillis());
            entity.setWeekday(TVUtils.getWeekdayAll(calendar.get(Calendar.DAY_OF_WEEK)));
            // Calendar.MONTH counts from 0, hence the +1 in the label.
            entity.setDay(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            entity.setSelected(-1);

            dateEntities.add(entity);
        }
        for (int i = 0; i < 5; i++) {
            Calendar calendar = Calendar.getInstance();
            if (nowTime > 0) {
                calendar.setTimeInMillis(nowTime);
            }
            calendar.add(Calendar.DAY_OF_MONTH, i);

            ProgranDateEntity entity = new ProgranDateEntity();
            entity.setTime(calendar.getTimeInMillis());
            entity.setWeekday(TVUtils.getWeekdayAll(calendar.get(Calendar.DAY_OF_WEEK)));
            entity.setDay(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            dateEntities.add(entity);
            // Offset 0 is today; it becomes the selected entry and selectDate.
            if (i == 0) {
                entity.setSelected(0);
                selectDate = entity;
            } else {
                entity.setSelected(1);
            }
        }
        dateAdapter.setNewInstance(dateEntities);
    }

    /**
     * For any date other than today, the list scrolls back to its first item. For today it scrolls
     * to the first entry with isplay 1, and if the panel is closed, shows that entry's name with
     * the playing icon. The name bar is then hidden only when the icon is hidden and program is 0.
     */
    private void smoothScrollToTop() {
        if (selectDate.getTime() != nowTime) {
            topSmoothScroller.setTargetPosition(0);
            programManager.startSmoothScroll(topSmoothScroller);
        } else {
            List<ProgramEntity.BodyEntity> entityList = programAdapter.getData();
            for (int i = 0; i < entityList.size(); i++) {
                ProgramEntity.BodyEntity entity = entityList.get(i);
                if (entity.getIsplay() == 1) {
                    topSmoothScroller.setTargetPosition(i);
                    programManager.startSmoothScroll(topSmoothScroller);
                    //选中节目单则更改recyclerview下面小布局的内容
                    //显示名字
                    if (programLl.getVisibility() == View.GONE) {
                        ivPlaying.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.VISIBLE);
                        tvName.setText(entity.getName());
                    }
                    Glide.with(getActivity()).load(R.drawable.playing).into(ivPlaying);
                    break;
                }
            }
            if (ivPlaying.getVisibility() == View.GONE && program == 0) {
                llName.setVisibility(View.GONE);
            } else {
                llName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the channel through the TV or radio setter, then marks only the entry with the same id
     * as selected and redraws the strip.
     */
    private void selectOneChannel(ChannelEntity channelEntity) {
        if (tvColumnType == TVColumnType.TV) {
            setTVItem(channelEntity);
        } else {
            setRadioItem(channelEntity);
        }
        for (ChannelEntity entity : channelAdaper.getData()) {
            entity.setSelected(entity.getId() == channelEntity.getId());
            entity.isSelected();
        }
        channelAdaper.notifyDataSetChanged();
    }

    /* 底部列表选中频道更换播放地址 */
    public void setTVItem(ChannelEntity channel) {
        // Returning early for the same id avoids stopping the heartbeat, re-requesting adverts and
        // rebinding when the same channel is delivered again.
        if (this.channelEntity != null && this.channelEntity.getId() == (channel.getId())) {
            return;
        }
        Glide.with(this).load(channel.getLogo()).into(imgTvLogo);
        // Stops the previous channel's heartbeat before the new stream replaces it; setPlayerAD
        // starts it again after playback begins.
        videoPlayer.stopHeartRequest();
        this.channelEntity = channel;
        tvChannelId = channel.getId() + "";
        tvLiveUrl = channel.getStream();
        //避免第一次进入进行广告请求
        if (!isFirstClickPlay) {
            // Before the first tap on play, no advert request is made here, so nothing plays;
            // afterwards the advert response makes setPlayerAD switch the stream.
            advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        }
        // Updates the comment tab to the new channel id.
        addDiscussFragment();
    }

    /* 重新设置item */
    public void setRadioItem(ChannelEntity channel) {
        // The id is stored as a string so it can be compared with the broadcast entries' string
        // ids in the radio observers.
        radioChannelId = channel.getId() + "";
        radioView.setChannel(channel);
        addDiscussFragment();
    }

    //点击播放的时候播放电台
    public void setClickToPlay() {
        radioView.setClickToPlay(true);
    }

    public RadioView getRadioView() {
        return radioView;
    }

    /**
     * If several programs have isplay 1, the last one's name is what the radio view keeps.
     */
    public void setRadioPrograms(ProgramEntity radioPrograms) {
        this.radioPrograms = radioPrograms;
        //设置当前播放的节目
        for (ProgramEntity.BodyEntity entity : radioPrograms.getBody()) {
            if (entity.getIsplay() == 1) {
                radioView.setLivingName(entity.getName());
            }
        }
    }

    /**
     * Converts channels to playlist entries, using the channel's string id, name, stream and icon,
     * and replaces the radio view's list.
     */
    private void setRadioBroadcastList(List<ChannelEntity> channelEntities) {
        if (ListUtil.isNullOrEmpty(channelEntities)) {
            return;
        }
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();
        for (int i = 0; i < channelEntities.size(); i++) {
            ChannelEntity channelEntity = channelEntities.get(i);
            BroadcastListEntity broadcastListEntity = new BroadcastListEntity();
            broadcastListEntity.setId(channelEntity.getId() + "");
            broadcastListEntity.setTitle(channelEntity.getName());
            broadcastListEntity.setFileurl(channelEntity.getStream());
            broadcastListEntity.setThumbnail(channelEntity.getIcon());
            broadcastListEntities.add(broadcastListEntity);
        }
        radioView.setRadioList(broadcastListEntities);
    }

    /**
     * Publishes comment parameters for the current channel when a comment tab exists. ID and
     * COLUMNKEY both carry the channel id, and CLASSKEY tells radio from TV. It runs when tabs are
     * built, when a channel is set and on every resume.
     */
    public void addDiscussFragment() {

        if (position < 0) {
            return;
        }


        // Proceeds only if the adapter reports a page at the comment index.
        if (adapter.containsItem(position)) {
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
            commentParamViewModel.commentParam.postValue(params);
        }
    }

    /**
     * After release the player is set to null, so later observer callbacks and onPause skip it.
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
     * Pausing stops the heartbeat and the video, shows the play overlay and closes the float
     * window. If the radio is playing and no "radio" float window is showing, the radio moves to
     * PAUSE_CONTINUE both in the view and in the shared state.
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
        if (!EasyFloat.isShow("radio") && radioView.getRadioState() == RadioState.START) {
            radioView.setRadioState(RadioState.PAUSE_CONTINUE);
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
        }
    }

    /**
     * Radio mode shows the "radio" float window and sets playerLiveData true, which pauses video
     * through its observer. On a return from the background it also rebuilds the playlist and
     * reapplies the radio state. TV mode shows the "tv" float window and tells the radio when the
     * video is still playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        addDiscussFragment();
        if (tvColumnType == TVColumnType.RADIO) {
            FloatWindowView.newInstance(getActivity()).showCus("radio");
            playerViewModel.playerLiveData.setValue(true);
            if (!isFirstOpen) {
                //从后台回来时重新设置列表，不然会出现嵌套
                setRadioBroadcastList(radioChannels);
                radioView.setRadioState(radioView.getRadioState());
                //回来需要修改是否是最小化状态
                radioView.setShow(false);
            }
        } else {
            FloatWindowView.newInstance(getActivity()).showCus("tv");
            //电视播放需要通知电台
            if (videoPlayer != null && videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                playerViewModel.videoPlayerLiveData.setValue(true);
            }
        }
    }

    /**
     * Opening the panel selects today's date entry, requests today's programs and hides the
     * playing name behind the channel name. Closing it shows the playing name again if one was
     * set; otherwise the name stays INVISIBLE so it keeps its space.
     */
    @OnClick({R2.id.tv_menu, R2.id.iv_menu})
    void showProgram() {
        if (programLl.getVisibility() == View.GONE) {
            tvMenu.setText("关闭节目单");
            tvMenu.setTextColor(getActivity().getResources().getColor(R.color.radio_blue));
            programLl.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.drawable.menu_blue);

            for (ProgranDateEntity entity : dateAdapter.getData()) {
                // The entry whose time equals nowTime is today's entry from setCalendarData.
                if (entity.getTime() == nowTime) {
                    entity.setSelected(0);
                    selectDate = entity;
                } else if (nowTime > entity.getTime()) {
                    entity.setSelected(-1);
                } else {
                    entity.setSelected(1);
                }
            }
            dateChange = true;
            dateAdapter.notifyDataSetChanged();
            selectedTime = selectDate.getTime();

            if (currentChannel != null) {
                if (tvColumnType == TVColumnType.TV) {
                    tvRadioViewModel.requestProgram(currentChannel.getId(), selectedTime);
                } else {
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId(), selectedTime);
                }
            }

            ivPlaying.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvChannel.setVisibility(View.VISIBLE);

            if (currentChannel != null) {
                tvChannel.setText(currentChannel.getName());
            }
        } else {
            dateChange = false;
            tvMenu.setText("节目单");
            tvMenu.setTextColor(getActivity().getResources().getColor(R.color.black_555));
            programLl.setVisibility(View.GONE);
            ivMenu.setImageResource(R.drawable.menu_gray);

            if (tvName.getText() != null && tvName.getText().length() > 0) {
                ivPlaying.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.INVISIBLE);
            }
            tvChannel.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap requests adverts, and the response leads to setPlayerAD, which plays. Only the
     * first tap switches the initial model to autoplay and posts that video is starting, so the
     * radio finishes.
     */
    @OnClick(R2.id.img_play)
    void imgPlay() {
        advertViewModel.requestAdvertByModuleId("", tvChannelId, "2", BaseApp.orgid, "", "3,5", "");
        if (isFirstClickPlay) {
            //第一次点击播放
            superPlayerModel.isAutoPlay = true;
            playerViewModel.videoPlayerLiveData.setValue(true);
            isFirstClickPlay = false;
        }
        groupImg.setVisibility(View.GONE);
    }

    /**
     * Restarts the heartbeat around onResume. The overlay is hidden here only if the state still
     * reads PAUSE; other states are handled by the play-state callback.
     */
    @OnClick(R2.id.img_play_tv)
    void imgPlayTv() {
        //点击播放
        videoPlayer.stopHeartRequest();
        videoPlayer.onResume();
        videoPlayer.startHeartRequest();
        if (videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            imgPlayTv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the loaded channel has share data; the dialog is shown first and its
     * parameters are set afterwards.
     */
    @OnClick(R2.id.tv_share)
    void toShare() {
        if (channelEntity != null && channelEntity.getShare() != null) {
            ShareDialog shareDialog = new ShareDialog();
            shareDialog.show(getActivity().getSupportFragmentManager(), "share");
            //设置分享的参数
            ShareParam param = new ShareParam();
            param.setUrl(channelEntity.getShare().getUrl());
            param.setImage(channelEntity.getShare().getImage());
            param.setTitle(channelEntity.getShare().getTitle());
            param.setTitleUrl(channelEntity.getShare().getUrl());
            param.setContent(channelEntity.getShare().getDesc());
            param.setArticleId(String.valueOf(channelEntity.getId()));
            param.setType("channl");
            shareDialog.setShareParam(param);
        }
    }

    /**
     * Points the player at the channel stream, attaches adverts and plays. adsenseType 3 fills the
     * main advert from the first entry (advertForm 1 gives "img", any other value "video"), and
     * type 5 fills the pause advert. A later advert of the same type overwrites an earlier one,
     * and adModel is set only when the list is non-empty.
     */
    private void setPlayerAD(ChannelEntity channelEntity, List<AdvertBean> advertBeans) {
        videoPlayer.stopHeartRequest();
        tvLiveUrl = channelEntity.getStream();
        videoPlayer.setTvLiveUrl(channelEntity.getStream());
        // After the first tap, every call gets a fresh live autoplay model; before it, the model
        // from initView is reused.
        if (!isFirstClickPlay) {
            //避免第一次进入时重复设置model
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
                List<AdvertBean.AdvertVoListBean> advertVoListBeans = advertBean.getAdvertVoList();
                if (adsenseType == 3) {
                    if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
                        AdvertBean.AdvertVoListBean advertVoListBean = advertVoListBeans.get(0);
                        playerADModel.adID = advertVoListBean.getId() + "";
                        playerADModel.url = advertVoListBean.getAdvertUrl();
                        playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                        if (advertVoListBean.getLinkAddressObj() != null) {
                            playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                        }
                        playerADModel.duration = advertVoListBean.getShowTime();
                        playerADModel.closableDuration = advertVoListBean.getCloseTime();
                        // Tapping the advert opens its link through AtyIntent, using the entry's
                        // open type, and only when the link is non-empty.
                        videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                            @Override
                            public void click() {
                                if (!TextUtils.isEmpty(playerADModel.link)) {
                                    //跳转
                                    AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), playerADModel.link);
                                }
                            }
                        });
                    }
                } else if (adsenseType == 5) {
                    if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
                        AdvertBean.AdvertVoListBean advertVoListBean = advertVoListBeans.get(0);
                        //设置暂停广告
                        playerADModel.adPauseID = advertVoListBean.getId() + "";
                        playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                        if (advertVoListBean.getLinkAddressObj() != null) {
                            playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj().getParam();
                            playerADModel.adPauseJumpType = advertVoListBean.getLinkAddressObj().getOpentype();
                        }
                    }
                }

            }
            superPlayerModel.adModel = playerADModel;
        }
        // Playback starts first, then the heartbeat stopped at the top of this method is started
        // again.
        videoPlayer.playWithModel(superPlayerModel);
        videoPlayer.startHeartRequest();
    }
}
