/*
 * Shows a fixed list of CommonNewsBean items in a vertical RecyclerView and handles the video
 * players in its rows across the fragment lifecycle. The list comes in through the constructor and
 * goes to the adapter once, with load-more switched off. onResume posts state 0 and onPause posts
 * state 1 to the app-scoped VideoModel and stateChangeData, and onPause also mutes and stops the
 * players in rows on screen.
 */
package com.belbevik.component_subscibe.subsdetails;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_subscibe.R;
import com.belbevik.component_subscibe.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.PlayerUT;

import java.util.List;

public class SubsMiddleFragment extends BaseFragment {
    private static final String TAG = "SubsNewsFragment";
    private CommonNewsAdapter commonNewsAdapter;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    /**
     * Snapshot of the visible range, refreshed on each onPause.
     */
    int firstVisibleItem = 0;
    int lastVisibleItem = 0;
    int visibleCount = 0;
    List<CommonNewsBean> list;

    /**
     * Leaves list null; only the one-argument constructor supplies data.
     */
    public SubsMiddleFragment() {
    }

    VideoModel videoModel;

    public SubsMiddleFragment(List<CommonNewsBean> list) {
        this.list = list;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.component_subscibe_fgm;
    }

    @Override
    protected void initView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        commonNewsAdapter = new CommonNewsAdapter();
        recyclerView.setAdapter(commonNewsAdapter);
        // videoModel is set only here, so onResume and onPause depend on initView having run.
        videoModel = getAppScopeVM(VideoModel.class);
        PlayerUT.smoothScrollForRecycle(recyclerView, this);
    }

    @Override
    protected void initViewModel() {
        // commonNewsAdapter is created in initView, which must run first; load-more is disabled
        // right after the data is set, leaving this list without paging.
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        commonNewsAdapter.setNewInstance(list);
        commonNewsAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    protected void loadInitData() {

    }

    @Override
    public void onResume() {
        // Posts state 0, the counterpart of the 1 that onPause posts.
        videoModel.dataBannerChange(0);
        stateChangeData.postValue(0);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // The loop visits visibleCount plus one positions: first 2 and last 5 give visibleCount 3
        // and visit positions 2 through 5.
        visibleCount = lastVisibleItem - firstVisibleItem;
        for (int i = 0; i <= visibleCount; ++i) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem + i);
            if (holder == null) {
                // Skips a position whose holder is not found and moves on to the next one.
                continue;
            }
            SDBasePlayer player = holder.itemView.findViewById(R.id.sd_player);
            //避免滑动静音恢复
            if (player != null) {
                player.setMute(true);
            }
            //停止播放
            if (player != null && player.getPlayerState() != SuperPlayerDef.PlayerState.END) {
                player.resetPlayer();
                player.release();
            }
        }
        // The banner, stateChangeData and video state are set to 1 only after the visible players
        // have been stopped.
        videoModel.dataBannerChange(1);
        stateChangeData.postValue(1);
        videoModel.dataVideoChange(1);
    }

    @Override
    public void onDestroyView() {
        // Releases the last player tracked by PlayerUT before the view hierarchy is torn down.
        PlayerUT.releaseLastPlayer();
        super.onDestroyView();
    }

}
