/*
 * Lists TV or radio entries in a two-column grid, and a tap opens the detail route for that entry.
 * TVRadioViewModel, scoped to this fragment, delivers the lists and the column type;
 * ChannelViewModel, scoped to the activity, delivers the selected channel ids. A channel change, a
 * pull-down refresh or a LoadSir reload each call requestShowList. The returned list arrives
 * through LiveData and moves LoadSir to its error, empty or content state.
 */
package com.belbevik.component_tv.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.adapter.TVShowAdapter;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.view.GridItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 电视台栏目下的电视台和广播电台
 */
public class TVShowFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private TVShowAdapter tvAdapter;
    private TVRadioViewModel tvRadioViewModel;
    private ChannelViewModel channelViewModel;
    /**
     * Chooses between the TV and radio request; it starts from the "type" argument and is
     * overwritten on each typeLiveData emission.
     */
    private TVColumnType tvColumnType;
    private LoadService loadService;
    /**
     * These stay 0 until the matching ChannelViewModel id emits, so a refresh before that asks for
     * id 0.
     */
    private int tvChannelId;
    private int radioChannelId;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_show;
    }

    @Override
    protected void initView() {
        // A tap on the error or empty page calls requestShowList again with the current type and
        // ids.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestShowList();
            }
        });

        // The fragment must carry arguments with a TVColumnType under "type"; with no arguments
        // this throws.
        tvColumnType = (TVColumnType) getArguments().getSerializable("type");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.dp_17)
                .setVerticalSpan(R.dimen.dp_5)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(gridItemDecoration);
        tvAdapter = new TVShowAdapter();
        recyclerView.setAdapter(tvAdapter);
        tvAdapter.setEmptyView(R.layout.core_layout_common_empty);
        tvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The route receives the tapped entry's id as "catid", the current tvColumnType and
            // isShow=true.
            VideoEntity entity = (VideoEntity) adapter.getItem(position);
            ARouter.getInstance().build("/tv_radio/detail")
                    .withString("catid", entity.getId())
                    .withSerializable("type", tvColumnType)
                    .withBoolean("isShow", true)
                    .navigation();
        });
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        // A null list means ErrorCallback and an empty one means EmptyCallback. Otherwise the
        // content shows, and setNewInstance swaps in the new data. Both list observers write to
        // the same adapter, so the last list to arrive wins.
        tvRadioViewModel.tvCateData.observe(this, videoEntities -> {
            if (videoEntities == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                if (videoEntities.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    tvAdapter.setNewInstance(videoEntities);
                }
            }
        });
        tvRadioViewModel.radioCateData.observe(this, videoEntities -> {
            if (videoEntities == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                if (videoEntities.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    tvAdapter.setNewInstance(videoEntities);
                }
            }
        });
        // Changing the type sends no request; it applies from the next channel change, refresh or
        // reload.
        tvRadioViewModel.typeLiveData.observe(this, type -> {
            tvColumnType = type;
            Log.i(TAG, "channelId: " + tvChannelId + ">>>>>>>>>>>>>" + tvColumnType);
        });


        // Because the view model is activity-scoped, all users of it in the same activity see the
        // same ids.
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        channelViewModel.tvChannelID.observe(this, integer -> {
            Log.i(TAG, "tvChannelID: " + integer);
            tvChannelId = integer;
            requestShowList();
        });
        // The branch depends on tvColumnType, not on which id changed. If the type is TV, a radio
        // id of 5 is stored, but requestTVVideo(tvChannelId) is called.
        channelViewModel.radioChannelID.observe(this, integer -> {
            Log.i(TAG, "radioChannelID: " + integer);
            radioChannelId = integer;
            requestShowList();
        });
    }

    /**
     * TV goes to requestTVVideo; every other value, including null, goes to requestRadioList.
     */
    private void requestShowList() {
        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestTVVideo(tvChannelId);
        } else {
            tvRadioViewModel.requestRadioList(radioChannelId);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestShowList();
        // Called right after the request, not from the observers, so the refresh indicator ends
        // before the list arrives.
        refreshLayout.finishRefresh();
    }
}
