/*
 * Shows one TV or radio column's schedule: a channel header, a strip of seven days, a paged
 * program list, and either a video player (TV) or a radio view (anything else). The intent's
 * "type" extra picks the mode in init, which wires the views, subscribes the LiveData observers in
 * initViewModel and then calls requestDetail. Every reply comes back through an observer into
 * setProgramDetail, which fills the list and picks an initial item via setTVCateInfo and
 * setShareParams. The shared fields page, date, catid and isChangeDate decide what the next
 * request asks for. For TV, tapping an item requests adverts and the advert reply starts playback
 * in setPlayerAD; for radio, the tap is posted to the shared RadioViewModel and the audio service
 * is started if needed.
 */
package com.belbevik.component_tv;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.haibin.calendarview.Calendar;
import com.belbevik.component_tv.adapter.BroadcastDateAdapter;
import com.belbevik.component_tv.adapter.BroadcastListAdapter;
import com.belbevik.component_tv.entity.BroadcastDateEntity;
import com.belbevik.component_tv.vm.CalendarViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVAccountEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.TopSmoothScroller;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.core.vm.AccountViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lzf.easyfloat.EasyFloat;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter route for this screen; init calls inject, but catid and the column type are still read
 * by hand from the "catid" and "type" intent extras.
 */
@Route(path = "/tv_radio/detail")
public class TVDetailAty extends BaseAty implements OnRefreshLoadMoreListener {

    private static final String TAG = "TVDetailAty";

    /**
     * Column id sent as "cateid" in requests. It starts from the intent extra and is overwritten
     * by the department id in setProgramDetail and by each shown item's cateid in setTVCateInfo,
     * so subscribe and the calendar dialog use the latest value.
     */
    String catid;

    /**
     * Sent as the "id" request parameter only while catid is empty, and used as the target id in
     * smoothScrollToTop; with both empty an empty id is sent.
     */
    String videoId;

    /**
     * Mode switch; init's TV branch applies only to TVColumnType.TV, so any other value, null
     * included, takes the radio layout.
     */
    TVColumnType tvColumnType;

    /**
     * Registered as a lifecycle observer in TV mode and set to null in onDestroy, which is why
     * onPause checks it for null.
     */
    @BindView(R2.id.videoPlayer)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.img_bg_tv)
    ImageView imgBgTv;
    @BindView(R2.id.group_tv)
    Group groupTv;
    /**
     * Cover image group over the player; hidden once playback is requested from an item tap or the
     * play button.
     */
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.layout_tv)
    ConstraintLayout layoutTv;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.date_recyclerView)
    RecyclerView dateRecyclerView;
    @BindView(R2.id.img_channel)
    ImageView imgChannel;
    @BindView(R2.id.txt_live_time)
    TextView txtLiveTime;
    @BindView(R2.id.txt_cate_name)
    TextView txtCateName;
    @BindView(R2.id.txt_date)
    TextView txtDate;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_subscribe)
    TextView txtSubscribe;
    @BindView(R2.id.layout_detail_bottom)
    CommonDiscusBottomView layoutDetailBottom;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.radio_view)
    RadioView radioView;
    @BindView(R2.id.img_tv_ad)
    ImageView imgTvAd;

    /**
     * One-based page number. It is reset to 1 on refresh, date tap and calendar pick, and
     * onLoadMore raises it; setProgramDetail replaces the list when it is 1 and appends otherwise.
     */
    private int page = 1;
    /**
     * Day sent as "date" in "yyyy-MM-dd" form; empty at first so the first request names no day.
     * setTVCateInfo, the date strip and the calendar overwrite it, and txtPastDate refuses to open
     * while it is empty.
     */
    private String date = "";
    private BroadcastListAdapter broadcastListAdapter;
    private BroadcastDateAdapter dateAdapter;
    /**
     * TV item the player is bound to; the player state callback and setProgramDetail use its id to
     * mark one row with the live player state and every other row END.
     */
    private BroadcastListEntity currentPlayTVItem;
    /**
     * Item whose like and favorite state the bottom bar edits; the CommonBaseViewModel observers
     * write their results onto this object.
     */
    private BroadcastListEntity clickItem;
    private TVDetailEntity detailEntity;
    private PlayAudioProvider playAudio;
    private RadioViewModel radioViewModel;
    private CalendarViewModel calendarViewModel;
    private RadioState radioState = RadioState.IDLE;
    /**
     * Milliseconds of the selected day; setCalendarData sets it to the last of its seven days and
     * a date tap sets it directly. It is posted to calendarViewModel.timeLiveData before the
     * calendar dialog opens.
     */
    private long selectedTime;
    private TVRadioViewModel tvRadioViewModel;
    /**
     * One map reused by every request; each call overwrites plat, date and page and puts either id
     * or cateid.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Carries url, title and ad data for the TV player. init creates it with autoplay off, an item
     * tap replaces it with an autoplay model, and setPlayerAD fills it and plays it.
     */
    private SuperPlayerModel superPlayerModel;
    /**
     * True at start so setTVCateInfo rebuilds the date strip around the shown item's date; a date
     * tap or calendar pick sets it false so the user's chosen strip is kept.
     */
    private boolean isChangeDate = true;
    /**
     * Id of the radio item being played; the radioLiveData observer forwards state to radioView
     * only while this id is in radioView's list.
     */
    private String radioChannelId;
    private LoadService loadService;
    private AccountViewModel accountViewModel;
    private AdvertViewModel advertViewModel;
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    /**
     * Set by setTVCateInfo; once true, later page-one loads no longer pick an initial item from
     * the reply.
     */
    private boolean isFirstLoaded;
    private int clickPosition;
    private CommonBaseViewModel commonBaseViewModel;
    private int likeNum;
    private int isfavorites;
    private boolean isSmoothTop = true;
    private TopSmoothScroller topSmoothScroller;

    @Override
    protected int getContentViewId() {
        // Sets up the status bar as a side effect before handing back the layout resource.
        initStatusBar();
        return R.layout.aty_tv_detail2;
    }

    @Override
    protected void init() {
        // Order matters here: the mode branch needs tvColumnType, initViewModel needs playAudio
        // and the adapters, and requestDetail needs the view models that initViewModel creates.
        super.init();
        ARouter.getInstance().inject(this);

        layoutDetailBottom.showBack();
        // LoadSir wraps the refresh layout so a failed load shows ErrorCallback; retry re-sends
        // requestDetail with the current page, date and catid.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //点击重试时触发的操作
                requestDetail();
            }
        });
        //播放器
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();

        catid = getIntent().getStringExtra("catid");
        tvColumnType = (TVColumnType) getIntent().getSerializableExtra("type");

        //视频
        superPlayerModel = new SuperPlayerModel();
        // Autoplay off, so nothing plays until an item tap or the play button.
        superPlayerModel.isAutoPlay = false;

        // TV mode: two-column grid, player back and share buttons, and a state callback that keeps
        // list rows in step with the player.
        if (tvColumnType == TVColumnType.TV) {
            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);
            //recyclerview
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            //分割线
            GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                    .setHorizontalSpan(R.dimen.dp_17)
                    .setVerticalSpan(R.dimen.dp_5)
                    .setShowLastLine(true)
                    .build();
            recyclerView.addItemDecoration(gridItemDecoration);

            videoPlayer.initShareBT(true);
            getLifecycle().addObserver(videoPlayer);
            videoPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    finish();
                }
            });
            videoPlayer.setOnPlayerShareListener(new SuperPlayerView.OnPlayerShareListener() {
                @Override
                public void share() {
                    toTVShare(currentPlayTVItem);
                }
            });
            videoPlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
                @Override
                public void onCallBack(SuperPlayerDef.PlayerState state) {
                    Log.i(TAG, "onCallBack: " + state);
                    // Once video reaches PLAYING, FINISH is posted to the shared radio state so
                    // radio observers see the audio as finished.
                    if (state == SuperPlayerDef.PlayerState.PLAYING) {
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    }
                    // Only when a TV item is bound: its row gets the new state and every other row
                    // END, so at most the rows sharing its id show as playing. Each row needs a
                    // non-null id here.
                    if (currentPlayTVItem != null) {
                        for (BroadcastListEntity entity : broadcastListAdapter.getData()) {
                            if (entity.getId().equals(currentPlayTVItem.getId())) {
                                entity.setPlayerState(state);
                            } else {
                                entity.setPlayerState(SuperPlayerDef.PlayerState.END);
                            }
                        }
                        broadcastListAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Radio mode: single-column list with the radio view shown; the list's margins are set
            // to zero on its existing layout params.
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setShow(true);
            //recyclerview
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                    .setHorizontalSpan(R.dimen.dp_15)
                    .setShowLastLine(true)
                    .build();
            recyclerView.addItemDecoration(gridItemDecoration);
            //设置RecyclerView边距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        broadcastListAdapter = new BroadcastListAdapter();
        broadcastListAdapter.setFromShow(true);
        recyclerView.setAdapter(broadcastListAdapter);
        // Shown whenever the adapter has no items, including after an empty first page.
        broadcastListAdapter.setEmptyView(R.layout.layout_tv_empty);

        topSmoothScroller = new TopSmoothScroller(this);

        // The layout's own load-more footer is closed at once with no-more-data; further pages are
        // instead fetched by the scroll listener below, which calls onLoadMore directly.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        //不足一屏不允许加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.finishLoadMoreWithNoMoreData();

        // Seven columns so the seven days built by setCalendarData sit in a single row.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        dateRecyclerView.setLayoutManager(manager);
        dateAdapter = new BroadcastDateAdapter();
        dateRecyclerView.setAdapter(dateAdapter);

        initViewModel();

        requestDetail();

        // Fetches the next page only on a downward scroll (dy > 0) when the list can no longer
        // scroll down; each firing raises page by one and sends a request.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i(TAG, "onScrolled: " + recyclerView.canScrollVertically(1));
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {

                    if (!recyclerView.canScrollVertically(1)) {
                        onLoadMore(refreshLayout);
                    }
                }
            }
        });


        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BroadcastDateEntity dateEntity = (BroadcastDateEntity) adapter.getItem(position);
                for (BroadcastDateEntity entity : dateAdapter.getData()) {
                    // Selection matches on day of month; within a seven-day window those values
                    // are distinct, so exactly one day is marked.
                    entity.setSelected(entity.getDay() == dateEntity.getDay());
                }
                dateAdapter.notifyDataSetChanged();

                // Entity time is in seconds; for example 86400 becomes 86400000 ms before being
                // formatted into date. isChangeDate is cleared so the reply's item date does not
                // rebuild the strip.
                selectedTime = dateEntity.getTime() * 1000L;
                date = TimeUtils.millis2String(selectedTime, "yyyy-MM-dd");
                page = 1;
                isChangeDate = false;
                requestDetail();
                calendarViewModel.timeLiveData.postValue(selectedTime);
            }
        });
        // Item tap: setTVCateInfo updates the header and cover, a missing thumbnail is filled from
        // the department so the share image has a fallback, then the bottom bar is rebuilt for
        // this item before mode-specific playback.
        broadcastListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BroadcastListEntity entity = (BroadcastListEntity) adapter.getItem(position);
                setTVCateInfo(entity);
                clickPosition = position;

                if (TextUtils.isEmpty(entity.getThumbnail())) {
                    if (detailEntity != null && detailEntity.getDepartment() != null) {
                        entity.setThumbnail(detailEntity.getDepartment().getThumb());
                    }
                }

                clickItem = entity;
                setShareParams(clickItem);

                if (tvColumnType == TVColumnType.TV) {
                    currentPlayTVItem = entity;

                    // TV playback needs a media list; otherwise only a toast is shown and the
                    // header change stays.
                    if (ListUtil.isNullOrEmpty(entity.getMedia())) {
                        ToastUtils.showShort("暂无播放地址");
                    } else {
                        videoPlayer.resetPlayer();
                        superPlayerModel = new SuperPlayerModel();
                        superPlayerModel.isAutoPlay = true;
                        groupImg.setVisibility(View.GONE);

                        videoPlayer.upDataLoad();
                        // Playback does not start here: the adsense types "3,5" match the pre-roll
                        // and pause cases in setPlayerAD, which the tvAdvertData observer calls
                        // once the adverts arrive.
                        advertViewModel.requestTVAdvert("", currentPlayTVItem.getId(), "3",
                                BaseApp.orgid, "", "3,5", currentPlayTVItem.getCateid());
                    }
                } else {
                    if (!ListUtil.isNullOrEmpty(entity.getMedia())) {
                        // Radio items play from fileurl, so the first media url is copied into it.
                        entity.setFileurl(entity.getMedia().get(0).getUrl());
                    }

                    radioChannelId = entity.getId();

                    updatePlayItem(entity);

                    radioViewModel.clickBroadcastListLiveData.postValue(entity);

                    radioViewModel.showSeekbarData.postValue(true);
                    //判断Service是否启动
                    if (!ServiceUtils.isServiceRunning(RadioService.class)) {
                        radioViewModel.broadcastListLiveData.postValue(broadcastListAdapter.getData());
                        playAudio.start(true);
                    }
                }

            }
        });
    }

    /**
     * Builds the request from shared state: cateid takes precedence, else id falls back to videoId
     * or empty; plat, date and page are always set. For example catid "12", empty date, page 1
     * yields plat, cateid 12, date "" and page 1. Replies arrive through the LiveData observers in
     * initViewModel.
     */
    private void requestDetail() {
        map.put("plat", "cq");
        if (TextUtils.isEmpty(catid)) {
            if (TextUtils.isEmpty(videoId)) {
                map.put("id", "");
            } else {
                map.put("id", videoId);
            }
        } else {
            map.put("cateid", catid);
        }
        map.put("date", date);
        map.put("page", page);
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.getTVProgramDetail(map);
        } else {
            tvRadioViewModel.getRadioProgramDetail(map);
        }
    }

    private void initViewModel() {
        // View models from getAtyScopeVM are scoped to this activity; calendarViewModel comes from
        // RadioVMProvider and radioViewModel from the audio player instead.
        tvRadioViewModel = getAtyScopeVM(TVRadioViewModel.class);

        tvRadioViewModel.tvProgramLiveData.observe(this, tvDetailEntity -> {
            // A null reply switches the load view to the error state with retry; otherwise content
            // is shown and the reply is applied.
            if (tvDetailEntity == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                setProgramDetail(tvDetailEntity);
            }
        });
        tvRadioViewModel.radioProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                setProgramDetail(tvDetailEntity);
                // Radio replies also pass their channel to the radio view.
                radioView.setChannelFM(tvDetailEntity.getChannel());
            }
        });

        calendarViewModel = RadioVMProvider.getRadioVM(CalendarViewModel.class);
        calendarViewModel.calendarLiveData.observe(this, new Observer<Calendar>() {
            @Override
            public void onChanged(Calendar calendar) {
                // A calendar pick rebuilds the strip so it ends on the picked day, then reloads
                // page one for that day with isChangeDate cleared.
                setCalendarData(calendar.getTimeInMillis());

                date = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
                page = 1;
                isChangeDate = false;
                requestDetail();
            }
        });

        radioViewModel = playAudio.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                Log.i(TAG, "play state: " + state);
                radioState = RadioState.fromValue(state);
                // When radio starts, the video is paused so audio and video do not play together.
                if (radioState == RadioState.START) {
                    videoPlayer.onPause();
                }

                if (tvColumnType == TVColumnType.RADIO) {
                    // The state is forwarded only if radioChannelId matches an id in radioView's
                    // list; the loop stops at the first match.
                    if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                        for (int i = 0; i < radioView.getList().size(); i++) {
                            BroadcastListEntity entity = radioView.getList().get(i);
                            if (entity.getId().equals(radioChannelId)) {
                                radioView.setRadioState(RadioState.fromValue(state));
                                break;
                            }
                        }
                    }
                }
            }
        });
        radioViewModel.playingItemLiveData.observe(this, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity entity) {
                Log.i(TAG, "playing item: " + entity);

                if (tvColumnType == TVColumnType.RADIO) {

                    if (!ListUtil.isNullOrEmpty(radioView.getList())) {
                        int i = 0;
                        for (; i < radioView.getList().size(); i++) {
                            BroadcastListEntity listEntity = radioView.getList().get(i);
                            if (listEntity.getId().equals(entity.getId())) {

                                break;
                            }
                        }
                        // i equals the size only when no id matched, meaning the service's item is
                        // not in this list, so the radio view is reset to IDLE.
                        if (i == radioView.getList().size()) {
                            radioView.setRadioState(RadioState.IDLE);
                        }
                    }

                }

            }
        });

        accountViewModel = getAtyScopeVM(AccountViewModel.class);
        // Subscription result from subscribeAccount; 1 shows the subscribed style.
        accountViewModel.accountLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setTxtSubscribeStyle(integer);

            }
        });

        advertViewModel = getAtyScopeVM(AdvertViewModel.class);
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> list) {
                // Only the first advert of the first bean is used; its link is kept for imgTvAd,
                // and an empty list or empty advert list hides the banner.
                if (ListUtil.isNullOrEmpty(list)) {
                    imgTvAd.setVisibility(View.GONE);
                } else {
                    if (ListUtil.isNullOrEmpty(list.get(0).getAdvertVoList())) {
                        imgTvAd.setVisibility(View.GONE);
                    } else {
                        imgTvAd.setVisibility(View.VISIBLE);

                        linkAddressBean = list.get(0).getAdvertVoList().get(0).getLinkAddressObj();
                        Glide.with(TVDetailAty.this).load(list.get(0).getAdvertVoList().get(0).getAdvertUrl())
                                .error(R.drawable.img_loading_186x135)
                                .into(imgTvAd);
                    }

                }

            }
        });
        // Fires after requestTVAdvert from an item tap or the play button; starts the bound TV
        // item with whatever adverts came back.
        advertViewModel.tvAdvertData.observe(this, advertBean -> {
            setPlayerAD(superPlayerModel, currentPlayTVItem, advertBean);

        });

        commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // Like and favorite replies are written onto clickItem so the next setShareParams shows
        // the new counts and flags.
        commonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer liketimes) {
                clickItem.setIslike(1);
                likeNum = liketimes;
                clickItem.setLikenum(likeNum);
            }
        });
        commonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer liketimes) {
                clickItem.setIslike(0);
                likeNum = liketimes;
                clickItem.setLikenum(likeNum);
            }
        });
        commonBaseViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                clickItem.setIsfavorite(1);
            }
        });
        commonBaseViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                clickItem.setIsfavorite(0);
            }
        });
    }

    /**
     * Applies a reply: the department header sets catid, requests the banner advert (module "6")
     * and the subscribe style; page one replaces the list and may pick an initial item, later
     * pages append or close loading. The radio list and the player state on rows are then synced.
     */
    private void setProgramDetail(TVDetailEntity tvDetailEntity) {
        detailEntity = tvDetailEntity;

        TVAccountEntity department = tvDetailEntity.getDepartment();

        if (department != null) {
            catid = department.getId();
            advertViewModel.requestAdvertByModuleId("", "", "", BaseApp.orgid, catid,
                    "6", catid);
            txtLiveTime.setText(department.getDesc());
            txtCateName.setText(department.getCatename());
            Glide.with(this).load(department.getThumb())
                    .transform(new CenterCrop(), new CircleCrop())
                    .error(R.drawable.placeholder_account)
                    .into(imgChannel);
            setTxtSubscribeStyle(department.getIssub());
        }

        if (page == 1) {
            broadcastListAdapter.setNewInstance(tvDetailEntity.getInfos());

            BroadcastListEntity entity = tvDetailEntity.getInfo();
            // Only the first load picks an item: the reply's own info if it has an id, else the
            // first list item.
            if (!isFirstLoaded) {
                if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                    setTVCateInfo(entity);
                } else if (tvDetailEntity.getInfos() != null && tvDetailEntity.getInfos().size() > 0) {

                    entity = tvDetailEntity.getInfos().get(0);
                    Log.i(TAG, "setProgramDetail: " + radioView.getRadioState());
                    // The first item is marked playing unless radio is already START; with radio
                    // started it gets setPlaying(false).
                    entity.setPlaying(radioView.getRadioState() != RadioState.START);
                    broadcastListAdapter.notifyItemChanged(0, entity);
                    setTVCateInfo(entity);
                }
            }

            // Whatever item was chosen becomes clickItem; in radio mode it gets the department
            // thumbnail when it has none and is loaded into the radio view, and the bottom bar
            // follows it.
            if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                clickItem = entity;
                if (tvColumnType == TVColumnType.RADIO) {
                    Log.i(TAG, "选中: " + clickItem);
                    if (TextUtils.isEmpty(clickItem.getThumbnail())) {

                        if (department != null) {
                            clickItem.setThumbnail(department.getThumb());
                        }
                    }

                    radioView.setPlayRadio(clickItem);
                }
                setShareParams(clickItem);

            }

        } else {
            // An empty later page closes loading with no more data; a null list is ignored.
            if (tvDetailEntity.getInfos() != null) {
                if (tvDetailEntity.getInfos().isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    broadcastListAdapter.addData(tvDetailEntity.getInfos());
                }
            }
        }

        if (tvColumnType == TVColumnType.RADIO) {
            radioView.setRadioList(broadcastListAdapter.getData());
        }

        // New adapter rows carry no player state, so the bound item's row gets the player's
        // current state and the others END.
        if (currentPlayTVItem != null) {
            for (BroadcastListEntity entity : broadcastListAdapter.getData()) {
                if (entity.getId().equals(currentPlayTVItem.getId())) {
                    entity.setPlayerState(videoPlayer.getPlayerState());
                } else {
                    entity.setPlayerState(SuperPlayerDef.PlayerState.END);
                }
            }
            broadcastListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds share data for the bottom bar: title, url and text come from the item's share block
     * when present, and the share image falls back to the thumbnail when empty. The like count is
     * passed as a string and "tv_detail" as the source tag.
     */
    private void setShareParams(BroadcastListEntity entity) {
        Log.i(TAG, "setShareParams: " + entity);
        ShareParam shareParam = new ShareParam();
        // The share fields are only filled when the item carries share data.
        BroadcastListEntity.ShareEntity shareEntity = entity.getShare();
        shareParam.setArticleId(entity.getId());
        shareParam.setType(entity.getType());
        if (shareEntity != null) {
            shareParam.setTitle(shareEntity.getTitle());
            shareParam.setUrl(shareEntity.getUrl());
            if (TextUtils.isEmpty(shareEntity.getImage())) {
                shareParam.setImage(entity.getThumbnail());
            } else {
                shareParam.setImage(shareEntity.getImage());
            }
            shareParam.setTitleUrl(shareEntity.getUrl());
            shareParam.setContent(shareEntity.getDesc());
        }
        shareParam.setArticleId(entity.getId());
        shareParam.setType(entity.getType());

        layoutDetailBottom.showView(this, new CommonDiscusBottomView.BottomViewBean(
                entity.getId(),
                entity.getCateid(),
                entity.getTitle(),
                entity.getType(),
                "tv_detail",
                "" + entity.getLikenum(),
                entity.getCommentnum(),
                entity.getIslike(),
                entity.getIsfavorite(),
                shareParam
        ));
    }

    /**
     * Binds an item to the header: in TV mode the player url is set from the first media without
     * playing, in radio mode the channel id is recorded. The cover, title, date and catid come
     * from the item, the strip is rebuilt only while isChangeDate holds, and a browse record is
     * saved.
     */
    private void setTVCateInfo(BroadcastListEntity entity) {
        if (tvColumnType == TVColumnType.TV) {
            currentPlayTVItem = entity;
            if (!ListUtil.isNullOrEmpty(entity.getMedia())) {
                superPlayerModel.url = entity.getMedia().get(0).getUrl();
            }

        } else {
            radioChannelId = entity.getId();
        }
        Glide.with(this).load(entity.getThumbnail())
                .error(R.drawable.tv_top_background)
                .into(imgBgTv);
        txtTitle.setText(entity.getTitle());
        date = entity.getDate();
        txtDate.setText(date);
        catid = entity.getCateid();

        if (isChangeDate) {
            // A non-positive timestamp makes setCalendarData fall back to the current time.
            setCalendarData(TimeUtils.string2Millis(entity.getDate(), "yyyy-MM-dd"));

        }
        isFirstLoaded = true;
        saveBrowseRecord(entity);
    }

    /**
     * 1 shows the subscribed style; any other value shows the subscribe prompt.
     */
    private void setTxtSubscribeStyle(int subscribe) {
        if (subscribe == 1) {
            txtSubscribe.setText("已订阅");
            txtSubscribe.setBackgroundResource(R.drawable.shape_out_frame_a);
            txtSubscribe.setTextColor(ContextCompat.getColor(TVDetailAty.this, R.color.out_frame));
        } else {
            txtSubscribe.setText("订阅");
            txtSubscribe.setBackgroundResource(R.drawable.shape_out_frame_b);
            txtSubscribe.setTextColor(ContextCompat.getColor(TVDetailAty.this, R.color.primary));
        }
    }

    /**
     * Builds seven days ending on timeStamp: offsets i - 6 run from -6 to 0, so a timestamp on the
     * 10th gives the 4th through the 10th, with the last day selected and copied into
     * selectedTime. A fresh Calendar each round keeps offsets from adding up; entity times are
     * stored in seconds, and a non-positive timeStamp means now.
     */
    private void setCalendarData(long timeStamp) {
        List<BroadcastDateEntity> entities = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();

            if (timeStamp > 0) {
                calendar.setTimeInMillis(timeStamp);
            }
            calendar.add(java.util.Calendar.DATE, i - 6);

            BroadcastDateEntity entity = new BroadcastDateEntity();
            entity.setTime(calendar.getTimeInMillis() / 1000);
            entity.setWeekday(TVUtils.getWeekday(calendar.get(java.util.Calendar.DAY_OF_WEEK)));
            entity.setDay(calendar.get(java.util.Calendar.DATE));
            if (i == 6) {
                selectedTime = calendar.getTimeInMillis();
                entity.setSelected(true);
            }
            entities.add(entity);
        }
        dateAdapter.setNewInstance(entities);
    }

    /**
     * Marks only the rows sharing the given id as playing and clears the rest.
     */
    private void updatePlayItem(BroadcastListEntity entity) {
        for (BroadcastListEntity item : broadcastListAdapter.getData()) {
            if (item.getId().equals(entity.getId())) {
                item.setPlaying(true);

            } else {
                item.setPlaying(false);
            }
        }
        broadcastListAdapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.txt_past_date)
        //往期
    void txtPastDate() {
        // No date yet means nothing to browse. Otherwise the dialog gets cateid, platform and a tv
        // or radio type, and selectedTime is posted for it; a pick returns through
        // calendarLiveData.
        if (TextUtils.isEmpty(date)) {
            ToastUtils.showShort("没有往期数据");
        } else {
            CalendarDialog dialog = new CalendarDialog();
            Bundle bundle = new Bundle();
            bundle.putString("cateid", catid);
            bundle.putString("platform", "sd");
            if (tvColumnType == TVColumnType.TV) {
                bundle.putString("type", "tv");
            } else {
                bundle.putString("type", "radio");
            }
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "calendar");
            calendarViewModel.timeLiveData.postValue(selectedTime);
        }
    }

    @OnClick(R2.id.txt_subscribe)
    void txtSubscribe() {
        // Ignores rapid repeat taps; logged-out users go to login. The account type sent is 1 for
        // TV and 2 for radio, and the result returns through accountLiveData.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (AppUtils.isNotLogin()) {
            AtyIntent.to("login");
        } else {
            if (tvColumnType == TVColumnType.TV) {
                accountViewModel.subscribeAccount(catid, 1);
            } else {
                accountViewModel.subscribeAccount(catid, 2);
            }
        }
    }

    @OnClick(R2.id.img_tv_ad)
    void imgTvAd() {
        // The banner opens only when the saved link has a non-empty param.
        if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        requestDetail();
        // The refresh spinner is closed right after sending, without waiting for the reply.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Also called directly by the list's scroll listener, not only by the refresh layout.
        page++;
        requestDetail();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // The player is reset and released before the base teardown, then nulled so later null
        // checks skip it.
        if (videoPlayer != null) {
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoPlayer != null) {
            videoPlayer.onPause(this);
        }
        // Radio mode: unless the "radio" floating window is showing, a started radio is switched
        // to PAUSE_CONTINUE both on the view and through the shared state; with the window
        // showing, audio is left as it is.
        if (tvColumnType == TVColumnType.RADIO) {
            if (!EasyFloat.isShow("radio")) {
                if (radioView.getRadioState() == RadioState.START) {
                    radioView.setRadioState(RadioState.PAUSE_CONTINUE);
                    radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
                }
            }
        }
    }

    @OnClick(R2.id.img_play)
    void imgPlay() {
        // The url comes from setTVCateInfo. When it is set, playback again waits for the advert
        // reply, which calls setPlayerAD with the bound item.
        if (TextUtils.isEmpty(superPlayerModel.url)) {
            ToastUtils.showShort("暂无播放地址");
        } else {
            advertViewModel.requestTVAdvert("", currentPlayTVItem.getId(), "3",
                    BaseApp.orgid, "", "3,5", currentPlayTVItem.getCateid());
            superPlayerModel.isAutoPlay = true;
            groupImg.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first row whose id equals videoId, scrolls it to the top with the smooth scroller
     * and collapses the app bar.
     */
    private void smoothScrollToTop() {
        for (int i = 0; i < broadcastListAdapter.getData().size(); i++) {
            BroadcastListEntity entity = broadcastListAdapter.getData().get(i);
            if (entity.getId().equals(videoId)) {
                topSmoothScroller.setTargetPosition(i);
                recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
                appBarLayout.setExpanded(false);
                break;
            }

        }
    }

    /**
     * Records the shown item as browsed under "tv_detail"; browse time is in seconds.
     */
    private void saveBrowseRecord(BroadcastListEntity entity) {
        BrowseRecordEntity browseRecordEntity = new BrowseRecordEntity();
        browseRecordEntity.setArticleId(entity.getId());
        browseRecordEntity.setType(entity.getType());
        browseRecordEntity.setOpentype("tv_detail");
        browseRecordEntity.setTitle(entity.getTitle());
        browseRecordEntity.setPublish_at_time(entity.getCreate_at());
        browseRecordEntity.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecordEntity);
    }

    private void toTVShare(BroadcastListEntity entity) {
        if (entity == null) {
            return;
        }
        // No dialog without an item or a share block; this dialog uses the item title rather than
        // the share title, and marks it collected when isfavorite is 1.
        if (entity.getShare() == null) {
            return;
        }
        BroadcastListEntity.ShareEntity shareEntity = entity.getShare();

        ShareDialog shareDialog = new ShareDialog();
        ShareParam shareParam = new ShareParam();

        if (entity.getShare() != null) {
            shareParam.setTitle(entity.getTitle());
            shareParam.setUrl(shareEntity.getUrl());
            shareParam.setTitleUrl(shareEntity.getUrl());
            shareParam.setImage(shareEntity.getImage());
            shareParam.setContent(shareEntity.getDesc());
            shareParam.setArticleId(entity.getId());
            shareParam.setType(entity.getType());
            shareDialog.setShareParam(shareParam);

            shareDialog.setShareCardId(entity.getId(), entity.getType());
            shareDialog.setCollected(entity.getIsfavorite() == 1);
            shareDialog.setFavoritesParams(entity.getTitle(), entity.getType(),
                    entity.getOpentype(), entity.getId());
            shareDialog.setReportParam(entity.getTitle(), entity.getType(), entity.getId());
            shareDialog.show(this.getSupportFragmentManager(), "share");
        }
    }

    /**
     * Starts TV playback with adverts. The url and live url come from the item's first media, so
     * the item must have media. Type 3 fills the pre-roll ad and its click, and type 5 fills the
     * pause ad. Only each bean's first advert is read, and a later bean of the same type
     * overwrites an earlier one. The ad model is attached only when data is non-empty, and play is
     * called either way.
     */
    private void setPlayerAD(SuperPlayerModel superPlayerModel, BroadcastListEntity entity,
                             List<AdvertBean> data) {

        videoPlayer.setTvLiveUrl(entity.getMedia().get(0).getUrl());
        superPlayerModel.url = entity.getMedia().get(0).getUrl();
        superPlayerModel.title = entity.getTitle();

        if (data != null && data.size() > 0) {
            SuperPlayerModel.PlayerADModel adModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < data.size(); i++) {
                AdvertBean model = data.get(i);
                int adsenseType = model.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = model.getAdvertVoList();
                switch (adsenseType) {
                    default:
                        break;
                    case 3:
                        //tv播放前广告
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            adModel.adID = "" + advertVoListBean.getId();
                            adModel.url = advertVoListBean.getAdvertUrl();
                            // Advert form 1 is shown as an image; any other form is treated as
                            // video.
                            adModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            adModel.link = advertVoListBean.getLinkAddressObj() == null
                                    ? null : advertVoListBean.getLinkAddressObj().getParam();
                            adModel.duration = advertVoListBean.getShowTime();
                            adModel.closableDuration = advertVoListBean.getCloseTime();
                            videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    AtyIntent.to("web", adModel.link);
                                }
                            });
                        }

                        break;
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                            adModel.adPauseID = "" + advertVoListBean.getId();
                            adModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            adModel.adPauseJump = advertVoListBean.getLinkAddressObj() == null
                                    ? null : advertVoListBean.getLinkAddressObj().getParam();
                        }
                        break;
                }
            }
            superPlayerModel.adModel = adModel;
        }
        videoPlayer.playWithModel(superPlayerModel);
    }


}
