/*
 * Shows a channel list and the selected channel's program schedule for either TV or radio, chosen
 * by the "type" argument. Channel and program data arrive through LiveData on a fragment-scoped
 * TVRadioViewModel. When a channel list arrives, the fragment picks the current channel and marks
 * it selected. It reports that channel to the parent TVAndRadioFragment and to an activity-scoped
 * ChannelViewModel, then requests the channel's programs. Program lists fill the second list and
 * scroll to the entry flagged as playing. Tapping a channel repeats the select-and-request step,
 * and pull-to-refresh reloads only the current channel's programs.
 */
package com.belbevik.component_tv.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.adapter.ChannelAdaper;
import com.belbevik.component_tv.adapter.ProgramAdapter;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.TopSmoothScroller;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TVChannelFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R2.id.channel_view) RecyclerView channelView;
    @BindView(R2.id.program_view) RecyclerView programView;
    @BindView(R2.id.refreshLayout) SmartRefreshLayout refreshLayout;

    private ChannelViewModel channelViewModel;
    private TVRadioViewModel tvRadioViewModel;
    private TVColumnType tvColumnType;
    private LoadService loadService;
    private ProgramAdapter programAdapter;
    private ChannelAdaper channelAdaper;
    private LinearLayoutManager programManager;
    /**
     * The channel whose programs are shown; null until the first non-empty channel list arrives or
     * an item is tapped, and onRefresh does nothing while it is null.
     */
    private ChannelEntity currentChannel;
    /**
     * Preferred channel id copied from the parent fragment; when set, a loaded list selects the
     * channel whose id matches it as text.
     */
    private String channelId;
    private TopSmoothScroller topSmoothScroller;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_channel;
    }

    @Override
    protected void initView() {

        // The reload callback reads tvColumnType only when it fires, which is after the
        // assignment below has set it.
        loadService = LoadSir.getDefault().register(refreshLayout,
                new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        if (tvColumnType == TVColumnType.TV) {
                            tvRadioViewModel.requestChannel();
                        } else {
                            tvRadioViewModel.requestRadioChannel();
                        }
                    }
                });
        // The "type" argument must be present; loadInitData, the reload callback, item taps and
        // onRefresh all branch on this value.
        tvColumnType = (TVColumnType) getArguments().getSerializable("type");
        // Assumes the parent is a TVAndRadioFragment; any other parent makes this cast throw. The
        // id is read once here, so later changes on the parent are not seen.
        channelId = ((TVAndRadioFragment) getParentFragment()).channelId;

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager channelLayoutManager = new LinearLayoutManager(getActivity());
        channelView.setLayoutManager(channelLayoutManager);

        channelAdaper = new ChannelAdaper();
        channelView.setAdapter(channelAdaper);
        channelAdaper.setEmptyView(R.layout.core_layout_common_empty);

        programManager = new LinearLayoutManager(getActivity());
        programView.setLayoutManager(programManager);

        programAdapter = new ProgramAdapter();
        programView.setAdapter(programAdapter);
        programAdapter.setEmptyView(R.layout.core_layout_common_empty);

        topSmoothScroller = new TopSmoothScroller(getActivity(), 40);

        // A tap selects the channel, publishes its id to the shared ChannelViewModel and requests
        // its programs; for radio, the parent's setClickToPlay is called first.
        channelAdaper.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                currentChannel = (ChannelEntity) adapter.getItem(position);
                if (tvColumnType == TVColumnType.RADIO) {
                    ((TVAndRadioFragment) getParentFragment()).setClickToPlay();
                    selectOneChannel(currentChannel);
                    // postValue delivers on the main thread later, so observers of radioChannelID
                    // see the new id after this handler returns.
                    channelViewModel.radioChannelID.postValue(currentChannel.getId());
                    tvRadioViewModel.requestRadioProgram(currentChannel.getId());
                } else {
                    selectOneChannel(currentChannel);
                    channelViewModel.tvChannelID.postValue(currentChannel.getId());
                    tvRadioViewModel.requestProgram(currentChannel.getId());
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);

        tvRadioViewModel.channelLiveData.observe(this, new Observer<List<ChannelEntity>>() {
            @Override
            public void onChanged(List<ChannelEntity> channelEntities) {
                // A null or empty list shows the empty callback over the refresh layout instead of
                // the list.
                if (channelEntities != null && channelEntities.size() > 0) {
                    loadService.showSuccess();
                    channelAdaper.setNewInstance(channelEntities);

                    // The preferred id is compared as text: a channel whose getId() is 12 matches
                    // a channelId of "12". A match replaces any earlier currentChannel.
                    if (!TextUtils.isEmpty(channelId)) {
                        for (ChannelEntity entity : channelEntities) {
                            if (channelId.equals(entity.getId() + "")) {
                                currentChannel = entity;
                                break;
                            }
                        }
                    }
                    // Without a match, a channel kept from an earlier load stays current; only a
                    // load with no current channel and no match falls back to the first entry.
                    if (currentChannel == null) {
                        currentChannel = channelEntities.get(0);
                    }
                    selectOneChannel(currentChannel);
                    // For radio, the whole list is also posted to the shared model and first-play
                    // is set on the parent's RadioView before programs are requested.
                    if (tvColumnType == TVColumnType.RADIO) {
                        channelViewModel.radioChannelID.postValue(currentChannel.getId());
                        channelViewModel.radioChannelsData.postValue(channelEntities);
                        ((TVAndRadioFragment) getParentFragment()).getRadioView().setFirstPlay(true);
                        tvRadioViewModel.requestRadioProgram(currentChannel.getId());
                    } else {
                        channelViewModel.tvChannelID.postValue(currentChannel.getId());
                        channelViewModel.tvChannelsData.postValue(channelEntities);
                        tvRadioViewModel.requestProgram(currentChannel.getId());
                    }
                } else {
                    loadService.showCallback(EmptyCallback.class);
                }
            }
        });

        tvRadioViewModel.programLiveData.observe(this, new Observer<ProgramEntity>() {
            @Override
            public void onChanged(ProgramEntity programEntity) {
                // A null result clears the program list; a non-null result with an empty body
                // leaves the current list unchanged.
                if (programEntity == null) {
                    programAdapter.setNewInstance(new ArrayList<>());
                } else if (!ListUtil.isNullOrEmpty(programEntity.getBody())) {
                    // Radio programs are also passed to the parent; TV programs are not.
                    if (tvColumnType == TVColumnType.RADIO) {
                        ((TVAndRadioFragment) getParentFragment()).setRadioPrograms(programEntity);
                    }
                    programAdapter.setNewInstance(programEntity.getBody());
                    smoothScrollToTop(programEntity.getBody());
                }
            }
        });

        // A type change reloads channels for the new type. The parameter shadows the field, so
        // tvColumnType keeps the argument value and later branches still use it.
        tvRadioViewModel.typeLiveData.observe(this, new Observer<TVColumnType>() {
            @Override
            public void onChanged(TVColumnType tvColumnType) {
                if (tvColumnType == TVColumnType.TV) {
                    tvRadioViewModel.requestChannel();
                } else {
                    tvRadioViewModel.requestRadioChannel();
                }
            }
        });

        // Activity-scoped, so the channel ids and lists posted here are shared with other
        // fragments of the same activity.
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
    }

    @Override
    protected void loadInitData() {
        super.loadInitData();
        // Any type other than TV, including null, requests radio channels.
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestChannel();
        } else {
            tvRadioViewModel.requestRadioChannel();
        }
    }

    /**
     * Tells the parent which channel is current, sets the selected flag on every loaded channel so
     * only those with the selection's id are marked, and redraws the whole list.
     */
    private void selectOneChannel(ChannelEntity selectChannel) {
        if (tvColumnType == TVColumnType.TV) {
            ((TVAndRadioFragment) getParentFragment()).setTVItem(selectChannel);
        } else {
            ((TVAndRadioFragment) getParentFragment()).setRadioItem(selectChannel);
        }

        List<ChannelEntity> channelEntities = channelAdaper.getData();
        for (ChannelEntity channelEntity : channelEntities) {
            // Ids are compared with ==; every entry is reset, so a previously selected channel is
            // cleared.
            if (channelEntity.getId() == selectChannel.getId()) {
                channelEntity.setSelected(true);
            } else {
                channelEntity.setSelected(false);
            }
        }
        channelAdaper.notifyDataSetChanged();
    }

    /**
     * Copies each channel into a BroadcastListEntity (id as text, name as title, stream as file
     * url, icon as thumbnail) and gives the list to the parent's radioView. It then passes each
     * selected channel to setPlayRadio. A null or empty input does nothing.
     */
    private void setBroadcastList(List<ChannelEntity> channelEntities) {
        if (ListUtil.isNullOrEmpty(channelEntities)) {
            return;
        }
        List<BroadcastListEntity> entities = new ArrayList<>();
        for (int i = 0; i < channelEntities.size(); i++) {
            ChannelEntity channel = channelEntities.get(i);
            BroadcastListEntity listEntity = new BroadcastListEntity();
            listEntity.setId(channel.getId() + "");
            listEntity.setTitle(channel.getName());
            listEntity.setFileurl(channel.getStream());
            listEntity.setThumbnail(channel.getIcon());
            entities.add(listEntity);
        }
        ((TVAndRadioFragment) getParentFragment()).radioView.setRadioList(entities);
        // setPlayRadio is called for every selected channel, in list order.
        for (int i = 0; i < channelEntities.size(); i++) {
            ChannelEntity channel = channelEntities.get(i);
            if (channel.isSelected()) {
                ((TVAndRadioFragment) getParentFragment()).radioView.setPlayRadio(channel);
            }
        }
    }

    /**
     * Scrolls to the first program whose isplay is 1: with flags [0, 0, 1, 1] the target is
     * position 2. If none is 1, nothing scrolls.
     */
    private void smoothScrollToTop(List<ProgramEntity.BodyEntity> body) {
        for (int i = 0; i < body.size(); i++) {
            if (body.get(i).getIsplay() == 1) {
                topSmoothScroller.setTargetPosition(i);
                programManager.startSmoothScroll(topSmoothScroller);
                break;
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only programs are fetched again; the channel list is not reloaded, and nothing is
        // requested before a channel is current.
        if (currentChannel != null) {
            if (tvColumnType == TVColumnType.RADIO) {
                tvRadioViewModel.requestRadioProgram(currentChannel.getId());
            } else {
                tvRadioViewModel.requestProgram(currentChannel.getId());
            }
        }
        // The refresh indicator is closed at once rather than when the request finishes; results
        // arrive later through programLiveData.
        refreshLayout.finishRefresh();
    }
}
