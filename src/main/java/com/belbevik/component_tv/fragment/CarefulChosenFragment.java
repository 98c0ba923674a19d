/*
 * Shows a live video player above a vertical list of content categories, with a horizontal strip
 * of ShanDianHaoEntity.Infos entries as the list header. initView builds the adapters and player
 * model; initViewModel then subscribes to the view models and sends the first requests, whose
 * LiveData results fill the strip, set the stream address and replace or append category rows.
 * Each category page triggers advert requests, and the advert observer attaches adverts to
 * matching rows. Video and the app-wide radio state pause each other through a shared
 * RadioViewModel.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.component_tv.adapter.ClassifyContentAdapter;
import com.belbevik.component_tv.adapter.ShanDianHaoAdapter;
import com.belbevik.component_tv.entity.ClassifyContentEntity;
import com.belbevik.component_tv.entity.ShanDianHaoEntity;
import com.belbevik.component_tv.vm.PlayerViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.core.vm.RadioViewModel;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

@Route(path = "/tv_radio/choose")
public class CarefulChosenFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.video_player)
    SDTVPlayer videoPlayer;
    @BindView(R2.id.classify_recyclerView)
    RecyclerView classifyRecyclerView;
    @BindView(R2.id.img_play)
    ImageView imgPlay;
    @BindView(R2.id.img_tv_logo)
    ImageView imgTvLogo;
    @BindView(R2.id.group_img)
    Group groupImg;

    private SuperPlayerModel superPlayerModel;
    private TVRadioViewModel tvRadioViewModel;
    private PlayerViewModel playerViewModel;
    private ShanDianHaoAdapter shanDianHaoAdapter;
    private ClassifyContentAdapter classifyContentAdapter;
    private LoadService loadService;
    private AdvertViewModel adViewModel;

    /**
     * Current page of category content; 1 makes the next result replace the rows, higher values
     * append. onRefresh resets it and onLoadMore raises it before each request.
     */
    private int page = 1;
    private RadioViewModel radioViewModel;
    /**
     * Holds only the most recently received page, not every row shown, so getCateAd requests
     * adverts for that page's categories alone.
     */
    private List<ClassifyContentEntity> contentEntities;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_carefull_chosen;
    }

    @Override
    protected void initView() {
        // Wraps refreshLayout so the category observer can swap it for the error screen or restore
        // it.
        loadService = LoadSir.getDefault().register(refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        classifyContentAdapter = new ClassifyContentAdapter();
        classifyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifyRecyclerView.setAdapter(classifyContentAdapter);

        superPlayerModel = new SuperPlayerModel();
        // Marks the model as a live stream; its url is filled in later when a stream address
        // arrives.
        superPlayerModel.isLive = true;
        // Must run after classifyContentAdapter is created, because the header view is added to
        // that adapter.
        addSDHHeader();

        videoPlayer.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState state) {
                // Once the video is actually playing, the shared radio state is set to FINISH;
                // together with the START observer in initViewModel this keeps radio and video
                // from running together.
                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                }
            }
        });
    }

    /**
     * Builds the list header: a subscribe link that routes to "/my/subscribe" and a horizontal
     * RecyclerView of Infos entries whose item decoration has a vertical span of 25.
     */
    private void addSDHHeader() {
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_top_sdh, null);
        TextView tvSubscribe = topView.findViewById(R.id.txt_my_subscribe);
        tvSubscribe.setOnClickListener(v -> {
            AtyIntent.to("/my/subscribe", "/my/subscribe");
        });
        classifyContentAdapter.addHeaderView(topView);
        RecyclerView sdhRecyclerView = topView.findViewById(R.id.sdh_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                .setVerticalSpan(25)
                .build();
        sdhRecyclerView.setLayoutManager(linearLayoutManager);
        sdhRecyclerView.addItemDecoration(itemDecoration);
        shanDianHaoAdapter = new ShanDianHaoAdapter();
        sdhRecyclerView.setAdapter(shanDianHaoAdapter);
        shanDianHaoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The strip's adapter holds Infos items, so the cast holds; a null id or opentype
                // reaches the router as an empty string through the getters.
                ShanDianHaoEntity.Infos infos = (ShanDianHaoEntity.Infos) adapter.getItem(position);
                AtyIntent.to(infos.getOpentype(), infos.getId());
            }
        });
    }

    @Override
    protected void initViewModel() {
        // The two fragment-scoped view models live as long as this fragment, while PlayerViewModel
        // is shared across the app.
        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        playerViewModel = BaseVMProvider.getAppVM(PlayerViewModel.class);
        adViewModel = getFragmentScopeVM(AdvertViewModel.class);

        tvRadioViewModel.carefulNewsLiveData.observe(this, new Observer<ShanDianHaoEntity>() {
            @Override
            public void onChanged(ShanDianHaoEntity data) {
                // Replaces the whole strip on each update; an unset infos list shows as an empty
                // strip.
                shanDianHaoAdapter.setNewInstance(data.getInfos());
                //设置播放地址
                if (!TextUtils.isEmpty(data.getStream())) {
                    videoPlayer.setTvLiveUrl(data.getStream());
                    // Stored in the model as well because onClick plays superPlayerModel; with an
                    // empty stream the previous url is kept, which is unset on the first load.
                    superPlayerModel.url = data.getStream();
                }
                Glide.with(getActivity())
                        .load(data.getLogo())
                        .into(imgTvLogo);
            }
        });

        tvRadioViewModel.classifyContentLiveData.observe(this, new Observer<List<ClassifyContentEntity>>() {
            @Override
            public void onChanged(List<ClassifyContentEntity> data) {
                // A null list is the failure signal and switches the area to the error screen; any
                // non-null list, even an empty one, counts as success.
                if (data == null) {
                    loadService.showCallback(ErrorCallback.class);
                    return;
                }
                loadService.showSuccess();
                contentEntities = data;
                // Page 1 replaces the rows, as after onRefresh; later pages append, so page 3 adds
                // its rows under those of pages 1 and 2.
                if (page == 1) classifyContentAdapter.setNewInstance(data);
                else classifyContentAdapter.addData(data);

                // Runs after the rows are in the adapter, because the advert observer looks rows
                // up there by id.
                getCateAd();
            }
        });

        adViewModel.adsLiveData.observe(this, new Observer<Map<String, List<AdvertBean>>>() {
            @Override
            public void onChanged(Map<String, List<AdvertBean>> data) {
                if (data == null || data.isEmpty()) return;
                Log.i(TAG , "map: " + data);
                // Each key is a category id; empty advert lists are skipped, and only the first
                // advert is attached, to the first row whose id matches.
                for (Map.Entry<String, List<AdvertBean>> entry : data.entrySet()) {
                    String cateId = entry.getKey();
                    if (ListUtil.isNullOrEmpty(entry.getValue())) continue;
                    for (int i = 0; i<classifyContentAdapter.getData().size(); i++) {
                        ClassifyContentEntity classifyContentEntity = classifyContentAdapter.getData().get(i);
                        if (classifyContentEntity.getId().equals(cateId)) {
                            classifyContentEntity.setAd(entry.getValue().get(0));
                            int position = classifyContentAdapter.getItemPosition(classifyContentEntity);
                            // Adapter positions include header views, so with the one header from
                            // addSDHHeader a row at data index 2 is refreshed at position 3; the
                            // entity is passed as payload for a partial rebind.
                            classifyContentAdapter.notifyItemChanged(position + classifyContentAdapter.getHeaderLayoutCount(), classifyContentEntity);
                            break;
                        }
                    }
                }
            }
        });

        // Initial requests run once per view setup; further pages come only from onLoadMore and
        // onRefresh.
        tvRadioViewModel.requestSDH();
        tvRadioViewModel.requestClassifyContent(page);

        playerViewModel.playerLiveData.postValue(true);

        // App-scoped, so radio state changes made elsewhere reach the observer below, and the
        // player callback set in initView posts to this same instance.
        radioViewModel = getAppScopeVM(RadioViewModel.class);
        radioViewModel.radioLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String radioState) {
                // 当收音机开始播放时暂停视频播放
                if (RadioState.fromValue(radioState) == RadioState.START) {
                    videoPlayer.onPause();
                }
            }
        });
    }

    /**
     * Sends one advert request per category of the last received page, passing the category id and
     * the fixed argument "6"; results arrive through adsLiveData.
     */
    private void getCateAd() {
        // Nothing is requested when the last page is null or empty.
        if (ListUtil.isNullOrEmpty(contentEntities)) return;
        for (ClassifyContentEntity entity : contentEntities) {
            adViewModel.requestAdvertByModuleId("","","", BaseApp.orgid, entity.getId(), "6", "");
        }
    }

    @Override
    public void onDestroyView() {
        // Release happens once: the field is nulled afterwards, so later null checks such as the
        // one in onPause skip the released player.
        if(videoPlayer != null){
            videoPlayer.resetPlayer();
            videoPlayer.release();
            videoPlayer =null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoPlayer != null){
            videoPlayer.stopHeartRequest();
            videoPlayer.resetPlayer();
            // Shows the play overlay again, since the stream was reset and needs a tap on img_play
            // to start.
            groupImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.img_play)
    public void onClick(){
        groupImg.setVisibility(View.GONE);
        // Stopping before starting restarts the heartbeat fresh on each tap.
        videoPlayer.stopHeartRequest();
        videoPlayer.startHeartRequest();
        // Plays the url copied from the latest non-empty stream address; before
        // carefulNewsLiveData delivers one, the url is unset.
        videoPlayer.playWithModel(superPlayerModel);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the call, so the first load-more after page 1 asks for page 2.
        tvRadioViewModel.requestClassifyContent(++page);
        // The loading footer is closed right away, not when the requested page arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to 1 so the next category result replaces the rows instead of appending; the
        // refresh indicator is closed at once, as in onLoadMore.
        page = 1;
        tvRadioViewModel.requestClassifyContent(page);
        refreshLayout.finishRefresh();
    }
}
