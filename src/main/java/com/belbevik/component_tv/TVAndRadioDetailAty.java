/*
 * Shows a detail screen for either a TV or a radio programme, picked by the "type" intent extra.
 * TV mode shows the video player header and radio mode shows the radio view. init wires the
 * LiveData observers, sends the programme-detail request, and builds the tab pager from tab config
 * stored in MMKV, falling back to three built-in tabs. When the detail arrives, setProgramDetail
 * picks the item to show, fills the header, saves a browse record, requests adverts and sets up
 * sharing and the bottom bar. In TV mode, tapping play requests player adverts, and playback
 * starts only when that advert response arrives; radio state from the shared RadioViewModel pauses
 * the video and drives the radio view.
 */
package com.belbevik.component_tv;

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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_tv.fragment.TVShowFragment;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVAccountEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.fgm.FragmentPagerAdapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CustomVPHelper;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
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
 * ARouter opens this screen by this path; callers pass the "catid" and "type" extras that init
 * reads.
 */
@Route(path = "/common/tvradio")
public class TVAndRadioDetailAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        // The status bar is set up as a side effect of asking for the layout id, so it happens
        // wherever the base class requests the content view.
        initStatusBar();
        return R.layout.aty_tv_detail_new;
    }

    private static final String TAG = "TVDetailAty";

    /**
     * Sent as the request id only when catid is empty; otherwise the request uses cateid.
     */
    String videoId;
    //frg title
    List<FrgBean> mDataList = new ArrayList<>();
    /**
     * Starts as the intent extra, then is replaced by the department id and then by the shown
     * item's cateid once detail arrives.
     */
    String catid;
    //tv or radio
    TVColumnType tvColumnType;

    private PlayAudioProvider playAudio;
    @BindView(R2.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.imgBgTv)
    ImageView imgBgTv;
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.layout_tv)
    ConstraintLayout layoutTv;
    @BindView(R2.id.tvTime)
    TextView tvTime;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    @BindView(R2.id.radioView)
    RadioViewTwo radioView;
    @BindView(R2.id.tvRb)
    RadioButton tvRb;
    @BindView(R2.id.layoutDetailBottom)
    CommonDiscusBottomView layoutDetailBottom;
    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.group_tv)
    Group groupTv;
    @BindView(R2.id.group_img)
    Group groupImg;
    @BindView(R2.id.imgTvAd)
    ImageView imgTvAd;
    @BindView(R2.id.llName)
    LinearLayout llName;
    private TVRadioViewModel tvRadioViewModel;
    private FragmentPagerAdapter adapter;
    private TVDetailEntity detailEntity;
    /**
     * page and date are sent with every detail request; date is overwritten with the shown item's
     * date in setTVCateInfo.
     */
    private int page = 1;
    private String date = "";
    private RadioViewModel radioViewModel;
    private SuperPlayerModel superPlayerModel;
    private CommonBaseViewModel commonBaseViewModel;
    /**
     * The item whose like flag and count the like and unlike observers update; it is assigned in
     * setProgramDetail.
     */
    private BroadcastListEntity clickItem;
    private int likeNum;
    /**
     * Parameters for requestDetail; because this is a field, entries put by earlier calls stay in
     * it.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Id of the radio item shown in the header; radio state updates reach radioView only when this
     * id is in radioView's list.
     */
    private String radioChannelId;
    private AdvertViewModel advertViewModel;
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    /**
     * TV item whose media URL, share data and ids feed the player, the share dialog and the advert
     * request; it stays null until TV detail arrives.
     */
    private BroadcastListEntity currentPlayTVItem;
    /**
     * Last state parsed from radioLiveData.
     */
    private RadioState radioState = RadioState.IDLE;
    CommonNavigator commonNavigator;

    @Override
    protected void init() {
        super.init();

        // Fills ARouter-injected fields before the intent extras are read.
        ARouter.getInstance().inject(this);
        // The provider's RadioViewModel is read in initViewModel, so it must be fetched before
        // initViewModel runs.
        playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
        catid = getIntent().getStringExtra("catid");
        tvColumnType = (TVColumnType) getIntent().getSerializableExtra("type");
        superPlayerModel = new SuperPlayerModel();
        // Keeps the player from starting on its own; imgPlay sets this to true when the user taps
        // play.
        superPlayerModel.isAutoPlay = false;

        // TV mode shows the name row and the video group and hides the radio view; every other
        // type, including a missing extra, takes the radio branch.
        if (tvColumnType == TVColumnType.TV) {

            llName.setVisibility(View.VISIBLE);

            groupTv.setVisibility(View.VISIBLE);
            radioView.setVisibility(View.GONE);

            videoPlayer.initShareBT(true);

            // Registering the player as a lifecycle observer lets it react to the activity's
            // lifecycle events.
            getLifecycle().addObserver(videoPlayer);
            videoPlayer.setWindowBackBTVisible(true, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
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
                public void onCallBack(SuperPlayerDef.PlayerState playerState) {
                    Log.i(TAG, "onCallBack: " + playerState);
                    // Posting FINISH when the video starts playing tells every observer of
                    // radioLiveData, this screen included, that radio playback has stopped.
                    if (playerState == SuperPlayerDef.PlayerState.PLAYING){
                        radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                    }
                }
            });

        } else {
            groupTv.setVisibility(View.GONE);
            radioView.setVisibility(View.VISIBLE);
            radioView.setShow(true);
        }

        // Must come before requestDetail, which calls tvRadioViewModel and is created here.
        initViewModel();
        requestDetail();

        adapter = new com.belbevik.core.fgm.FragmentPagerAdapter(this);

        // The tab list is read from the JSON at tvRadioConfig, then tvConfig or radioConfig
        // depending on mode, then on_demand_tab.items, and parsed into FrgBean entries.
        String baseConfigStr = MMKV.defaultMMKV().getString("base_config_info", "");

        if (baseConfigStr.length() > 0) {
            // A missing key or bad JSON is only printed; mDataList then keeps its earlier value,
            // an empty list unless Gson already replaced it.
            try {
                JSONObject obj = new JSONObject(baseConfigStr);
                String tvRadioConfigStr = obj.getJSONObject("tvRadioConfig").toString();
                JSONObject tvRadioObj = new JSONObject(tvRadioConfigStr);
                String mediaConfigStr = tvColumnType == TVColumnType.TV
                        ? tvRadioObj.getJSONObject("tvConfig").toString()
                        : tvRadioObj.getJSONObject("radioConfig").toString();
                JSONObject onDemandTabObj = new JSONObject(mediaConfigStr).getJSONObject("on_demand_tab");
                String itemStr = onDemandTabObj.get("items").toString();
                mDataList = GsonUtils.fromJson(itemStr, new TypeToken<List<FrgBean>>() {
                }.getType());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers a null result from Gson as well as an empty list, so the tabs fall back to the
        // defaults from setData.
        if (mDataList == null || mDataList.size() == 0) {
            setData();
        }

        //不show的剔除
        Iterator<FrgBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isShow()) {
                iterator.remove();
            }
        }

        // With no tabs left, the indicator and pager are hidden and no adapter is attached.
        if (mDataList.size() == 0) {
            indicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", tvColumnType);

            // Only entries with cate_type "on_demand" get a fragment here; each gets its own
            // TVShowFragment, but all of them share the one Bundle carrying the mode.
            for (FrgBean bean : mDataList) {
                if ("on_demand".equals(bean.getCate_type())) {
                    TVShowFragment frg = new TVShowFragment();
                    frg.setArguments(bundle);
                    adapter.putFragment(bean.getCate_type(), frg);
                }
            }

            // Items are set before setIndicator so the navigator count and the pager adapter both
            // reflect the filtered list.
            adapter.setItems(mDataList);
            setIndicator(indicator);
        }
    }

    private void requestDetail() {

        // Sends id (videoId, or an empty string) only when catid is empty, else cateid; for
        // example catid "12" gives {plat=cq, cateid=12, date="", page=1}. The response arrives
        // through tvProgramLiveData or radioProgramLiveData.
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

        tvRadioViewModel = getAtyScopeVM(TVRadioViewModel.class);
        // Both detail LiveData feed setProgramDetail; null values are skipped.
        tvRadioViewModel.tvProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity != null) {
                setProgramDetail(tvDetailEntity);
            }
        });

        tvRadioViewModel.radioProgramLiveData.observe(this, tvDetailEntity -> {
            if (tvDetailEntity != null) {
                setProgramDetail(tvDetailEntity);
                //fm value
                radioView.setChannelFM(tvDetailEntity.getChannel());
            }
        });

        // Radio state comes from the audio provider's view model rather than an activity-scoped
        // one, so it also carries states posted outside this screen.
        radioViewModel = playAudio.getRadioViewModel();
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                Log.i(TAG, "play state: " + state);

                // An unknown string goes through RadioState.fromValue unchanged.
                radioState = RadioState.fromValue(state);

                //同一时间只能播放一个电台和视频
                if (radioState == RadioState.START){
                    // Pauses the video whenever a radio starts playing.
                    videoPlayer.onPause();
                }

                // radioView follows the state only when radioChannelId is in its list; for example
                // a list with ids a, b, c and radioChannelId "b" gets the state, while "d" leaves
                // the view untouched.
                if (tvColumnType == TVColumnType.RADIO && !ListUtil.isNullOrEmpty(radioView.getList())) {
                    for (int i = 0; i < radioView.getList().size(); i++) {
                        if (radioView.getList().get(i).getId().equals(radioChannelId)) {
                            radioView.setRadioState(RadioState.fromValue(state));
                            break;
                        }
                    }
                }
            }
        });

        radioViewModel.playingItemLiveData.observe(this, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity item) {
                Log.i(TAG, "playing item: " + item);
                if (tvColumnType == TVColumnType.RADIO && !ListUtil.isNullOrEmpty(radioView.getList())) {
                    // i is declared outside the loop so its final value shows whether a match was
                    // found; with a three-item list and no matching id, i ends at 3, equal to the
                    // size.
                    int i;
                    for (i = 0; i < radioView.getList().size(); i++) {
                        if (radioView.getList().get(i).getId().equals(item.getId())) {
                            break;
                        }
                    }
                    //正在播放的不在当前列表中
                    if (i == radioView.getList().size()){
                        radioView.setRadioState(RadioState.IDLE);
                    }
                }
            }
        });

        advertViewModel = getAtyScopeVM(AdvertViewModel.class);
        // Shows the first advert of the first group as the banner image and keeps its link for
        // imgTvAd; an empty response or empty first group hides the banner.
        advertViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> advertBeans) {
                if (ListUtil.isNullOrEmpty(advertBeans)) {
                    imgTvAd.setVisibility(View.GONE);
                } else if (ListUtil.isNullOrEmpty(advertBeans.get(0).getAdvertVoList())) {
                    imgTvAd.setVisibility(View.GONE);
                } else {
                    imgTvAd.setVisibility(View.VISIBLE);
                    linkAddressBean = advertBeans.get(0).getAdvertVoList().get(0).getLinkAddressObj();
                    Glide.with(TVAndRadioDetailAty.this).load(advertBeans.get(0)
                            .getAdvertVoList().get(0).getAdvertUrl()).error(R.drawable.img_loading_186x135).into(imgTvAd);
                }
            }
        });

        // This response, requested from imgPlay, is what actually starts TV playback, so playback
        // waits until the advert request answers.
        advertViewModel.tvAdvertData.observe(this, advertBeans -> {
            setPlayerAD(superPlayerModel, currentPlayTVItem, advertBeans);
        });

        commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // The server's new count is stored on clickItem along with islike 1; unlike below stores
        // islike 0.
        commonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                clickItem.setIslike(1);
                likeNum = integer;
                clickItem.setLikenum(likeNum);
            }
        });

        commonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                clickItem.setIslike(0);
                likeNum = integer;
                clickItem.setLikenum(likeNum);
            }
        });
    }

    //默认的tab配置
    private void setData() {

        // Three default tabs in this order, all shown: on_demand, desc and comment; init builds a
        // fragment only for on_demand.
        mDataList = new ArrayList<>();
        FrgBean list = new FrgBean();
        list.setTitle("栏目点播");
        list.setShow(true);
        list.setCate_type("on_demand");


        FrgBean program = new FrgBean();
        program.setTitle("频道介绍");
        program.setShow(true);
        program.setCate_type("desc");

        FrgBean comment = new FrgBean();
        comment.setTitle("评论");
        comment.setShow(true);
        comment.setCate_type("comment");

        mDataList.add(list);
        mDataList.add(program);
        mDataList.add(comment);
    }


    //设置tv和radio详情
    private void setProgramDetail(TVDetailEntity tvDetailEntity) {
        // Kept so the latest detail response is available to the rest of the screen.
        detailEntity = tvDetailEntity;

        TVAccountEntity account = tvDetailEntity.getDepartment();

        // The columns tab lists the columns of the station's channel.
        ChannelViewModel channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        (tvColumnType == TVColumnType.TV ? channelViewModel.tvChannelID : channelViewModel.radioChannelID)
                .postValue(tvDetailEntity.getChannel().getId());

        // Once the department is known, its id becomes catid and the banner advert is requested
        // for it, which fills advertLiveData.
        if (account != null) {
            catid = account.getId();

            advertViewModel.requestAdvertByModuleId("", "", "", BaseApp.orgid, catid, "6", catid);

        }

        BroadcastListEntity info = tvDetailEntity.getInfo();

        // Without a usable info item, the first entry of infos is used; it is marked playing
        // unless radioView is already in START, so a radio that is playing is not marked again.
        if (info == null || TextUtils.isEmpty(info.getId())) {

            if (tvDetailEntity.getInfos() != null && tvDetailEntity.getInfos().size() > 0) {
                info = tvDetailEntity.getInfos().get(0);
                Log.i(TAG, "setProgramDetail: " + radioView.getRadioState());
                info.setPlaying(radioView.getRadioState() != RadioState.START);
                setTVCateInfo(info);
            }

        } else {
            setTVCateInfo(info);
        }

        // With no item to show, the like target, radio playback and share data are left as they
        // were.
        if (info == null || TextUtils.isEmpty(info.getId())){
            return;
        }

        clickItem = info;

        if (tvColumnType == TVColumnType.RADIO) {

            Log.i(TAG, "选中: " + clickItem);

            // A radio item without a thumbnail borrows the department's thumb before it is passed
            // to radioView.
            if (TextUtils.isEmpty(clickItem.getThumbnail()) && account != null){
                clickItem.setThumbnail(account.getThumb());
            }


            radioView.setPlayRadio(clickItem);
        }

        setShareParams(clickItem);

    }

    //设置分享参数
    private void setShareParams(BroadcastListEntity item) {

        // Share fields are filled only when the item has share data; otherwise just the id and
        // type are set.
        Log.i(TAG, "setShareParams: " + item);

        ShareParam shareParam = new ShareParam();

        BroadcastListEntity.ShareEntity share = item.getShare();

        shareParam.setArticleId(item.getId());
        shareParam.setType(item.getType());

        if (share != null) {
            shareParam.setTitle(share.getTitle());
            shareParam.setUrl(share.getUrl());

            // An empty share image falls back to the item thumbnail.
            if (TextUtils.isEmpty(share.getImage())) {
                shareParam.setImage(item.getThumbnail());
            } else {
                shareParam.setImage(share.getImage());
            }
            shareParam.setTitleUrl(share.getUrl());
            shareParam.setContent(share.getDesc());
        }

        shareParam.setArticleId(item.getId());
        shareParam.setType(item.getType());

        // The like count goes to the bottom bar as a string, for example likenum 5 becomes "5".
        layoutDetailBottom.showView(this, new CommonDiscusBottomView.BottomViewBean(item.getId(),
                item.getCateid(), item.getTitle(), item.getType()
                , "tv_detail", "" + item.getLikenum(), item.getCommentnum(), item.getIslike(),
                item.getIsfavorite(), shareParam));
    }

    //设置电视节目信息
    private void setTVCateInfo(BroadcastListEntity info) {
        // TV mode records the item as the one to play and takes its first media URL as the player
        // URL; radio mode only records the id used to match radio state.
        if (tvColumnType == TVColumnType.TV) {
            currentPlayTVItem = info;
            if (!ListUtil.isNullOrEmpty(info.getMedia())) {
                superPlayerModel.url = info.getMedia().get(0).getUrl();
            }

        } else {
            radioChannelId = info.getId();
        }

        Glide.with(this).load(info.getThumbnail()).error(R.drawable.tv_top_background).into(imgBgTv);
        tvName.setText(info.getTitle());
        tvTime.setText(info.getDate());

        // These run after setProgramDetail set catid from the department, so the item's cateid is
        // the one that remains.
        date = info.getDate();
        catid = info.getCateid();

        // Every item shown in the header, TV or radio, is written to the browse history.
        saveBrowseRecord(info);

    }

    @OnClick(R2.id.imgTvAd)
    void imgTvAd() {
        // A missing link or empty param makes the tap do nothing.
        if (linkAddressBean == null || TextUtils.isEmpty(linkAddressBean.getParam())) {

        } else {
            AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
        }
    }

    @OnClick(R2.id.imgPlay)
    void imgPlay() {
        // superPlayerModel.url is set only once a TV item has media, so when it is non-empty
        // currentPlayTVItem is set too.
        if (TextUtils.isEmpty(superPlayerModel.url)) {
            ToastUtils.showShort("暂无播放地址");
            return;
        }

        // Requests adverts for positions "3,5", which match the two adsense types setPlayerAD
        // handles; playback starts from the tvAdvertData observer, not here.
        advertViewModel.requestTVAdvert("", currentPlayTVItem.getId(), "3", BaseApp.orgid, "", "3,5", currentPlayTVItem.getCateid());

        superPlayerModel.isAutoPlay = true;
        // Hiding the cover group reveals the player area.
        groupImg.setVisibility(View.GONE);
    }

    private void saveBrowseRecord(BroadcastListEntity item) {

        BrowseRecordEntity browseRecord = new BrowseRecordEntity();
        browseRecord.setArticleId(item.getId());
        browseRecord.setType(item.getType());
        browseRecord.setOpentype("tv_detail");
        browseRecord.setTitle(item.getTitle());
        browseRecord.setPublish_at_time(item.getCreate_at());
        // Browse time is stored in seconds, for example 1700000000123 ms becomes 1700000000.
        browseRecord.setBrowse_time(System.currentTimeMillis() / 1000);
        UserDatabase.getInstance().getRecordDao().insert(browseRecord);
    }

    @Override
    protected void onDestroy() {
        // The player is reset and released before super.onDestroy; setting the field to null makes
        // the later null checks skip it.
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
            // The video is paused every time the activity pauses.
            videoPlayer.onPause(this);
        }
        // A playing radio is paused only in radio mode when no floating "radio" window is showing;
        // posting PAUSE_CONTINUE also reaches this screen's own radioLiveData observer.
        if (tvColumnType == TVColumnType.RADIO && !EasyFloat.isShow("radio") && radioView.getRadioState() == RadioState.START) {
            radioView.setRadioState(RadioState.PAUSE_CONTINUE);
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
        }
    }

    private void toTVShare(BroadcastListEntity item) {
        // Sharing needs the item's share data; without it the button does nothing.
        if (item == null || item.getShare() == null) {
            return;
        }

        BroadcastListEntity.ShareEntity share = item.getShare();
        ShareDialog dialog = new ShareDialog();
        ShareParam shareParam = new ShareParam();
        if (item.getShare() != null) {
            // The dialog uses the item's title, not the share title that setShareParams uses for
            // the bottom bar.
            shareParam.setTitle(item.getTitle());
            shareParam.setUrl(share.getUrl());
            shareParam.setTitleUrl(share.getUrl());
            shareParam.setImage(share.getImage());
            shareParam.setContent(share.getDesc());

            shareParam.setArticleId(item.getId());
            shareParam.setType(item.getType());

            dialog.setShareParam(shareParam);
            dialog.setShareCardId(item.getId(), item.getType());
            // A favorite flag of 1 marks the item as already collected.
            dialog.setCollected(item.getIsfavorite() == 1);
            dialog.setFavoritesParams(item.getTitle(), item.getType(), item.getOpentype(), item.getId());
            dialog.setReportParam(item.getTitle(), item.getType(), item.getId());
            dialog.show(getSupportFragmentManager(), "share");
        }
    }

    private void setPlayerAD(SuperPlayerModel superPlayerModel, BroadcastListEntity currentPlayTVItem,
                             List<AdvertBean> advertBeans) {

        // Both the live URL and the model URL come from the item's first media entry.
        videoPlayer.setTvLiveUrl(currentPlayTVItem.getMedia().get(0).getUrl());

        superPlayerModel.url = currentPlayTVItem.getMedia().get(0).getUrl();
        superPlayerModel.title = currentPlayTVItem.getTitle();

        // adModel is replaced only when adverts came back; with none, the model keeps any earlier
        // adModel and plays anyway.
        if (advertBeans != null && advertBeans.size() > 0) {
            SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
            for (int i = 0; i < advertBeans.size(); i++) {
                AdvertBean advertBean = advertBeans.get(i);
                int adsenseType = advertBean.getAdsenseType();
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBean.getAdvertVoList();
                switch (adsenseType) {
                    // Adsense type 3 fills the main advert fields and the click handler; for
                    // several type-3 groups, the last one wins.
                    case 3:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);

                            playerADModel.adID = "" + (advertVoListBean.getId());
                            playerADModel.url = advertVoListBean.getAdvertUrl();
                            // advertForm 1 is an image advert, and any other value is treated as a
                            // video.
                            playerADModel.type = advertVoListBean.getAdvertForm() == 1 ? "img" : "video";
                            playerADModel.link = advertVoListBean.getLinkAddressObj() == null
                                    ? null : advertVoListBean.getLinkAddressObj().getParam();
                            // Show time and close time are taken from the advert as they are.
                            playerADModel.duration = advertVoListBean.getShowTime();
                            playerADModel.closableDuration = advertVoListBean.getCloseTime();

                            videoPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                                @Override
                                public void click() {
                                    // The click reads playerADModel.link when the user taps, not
                                    // when the listener is set.
                                    AtyIntent.to("web", playerADModel.link);
                                }
                            });
                        }
                        break;
                    // Adsense type 5 fills the adPause fields only, from the group's first advert.
                    case 5:
                        if (advertVoList != null && advertVoList.size() > 0) {
                            AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);

                            playerADModel.adPauseID = "" + advertVoListBean.getId();
                            playerADModel.adPauseUrl = advertVoListBean.getAdvertUrl();
                            playerADModel.adPauseJump = advertVoListBean.getLinkAddressObj() == null
                                    ? null : advertVoListBean.getLinkAddressObj().getParam();
                        }
                        break;
                }
            }
            superPlayerModel.adModel = playerADModel;
        }
        // Called whether or not any advert applied, so the advert response starts playback.
        videoPlayer.playWithModel(superPlayerModel);
    }

    private void setIndicator(MagicIndicator indicator) {
        commonNavigator = new CommonNavigator(this);


        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts the filtered mDataList that init also gave to the pager adapter.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                final CommonPagerTitleView cptv = new CommonPagerTitleView(TVAndRadioDetailAty.this);
                cptv.setContentView(R.layout.tv_pager_title_layout);
                final ImageView titleImg = cptv.findViewById(R.id.title_img);
                final TextView titleText = cptv.findViewById(R.id.title_text);
                // Each title starts bold at 17sp; selection changes then switch it between 17sp
                // bold with the image shown and 16sp normal with the image hidden.
                titleText.setText(mDataList.get(index).getTitle());
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                cptv.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(final int index, int totalCount) {
                        titleImg.setVisibility(View.VISIBLE);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleText.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onDeselected(final int index, int totalCount) {
                        titleImg.setVisibility(View.GONE);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleText.setTextColor(context.getResources().getColor(R.color.black_333));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                });
                cptv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Smooth scrolling is used only for neighbouring tabs; from tab 0, tapping
                        // tab 1 animates, while tapping tab 2 (distance 2) jumps without
                        // animation.
                        viewPager.setCurrentItem(index, Math.abs(viewPager.getCurrentItem() - index) <= 1);
                    }
                });
                return cptv;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }


        });

        // The pager gets its adapter before the navigator is attached and bound, so titles and
        // pages stay in step from the start.
        viewPager.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        CustomVPHelper.bind(indicator, viewPager);
    }
}
