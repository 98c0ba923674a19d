/*
 * Shows one live session's release entries, picked by mLiveID, as a paged pull-to-refresh list,
 * with an optional horizontal strip of sub-streams as the list header. Routing injection fills the
 * argument fields, initView builds the views and listeners, initViewModel attaches the observers,
 * and loadInitData asks for the first page. Every request goes through LiveReleaseViewModel and
 * comes back on mLiveReleaseContentData, where the shared field page decides whether the list is
 * replaced or extended. Delete and edit keep the affected adapter row in fields while the view
 * model call is pending, and an app-scoped flag can force a refresh.
 */
package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.LiveDetailEditDialog;
import com.belbevik.component_live.LiveJump;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveStatus;
import com.belbevik.component_live.live.LiveType;
import com.belbevik.component_live.live.LiveViewModel;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.VerticalScrollRecycle;
import com.belbevik.core.vm.AppUserViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表记者发布的直播内容
 */
@Route(path = "/live/fragment/release")
public class LiveReleaseFragment extends BaseFragment {

    /**
     * Set from the "live_id" argument; it goes with every content request, the release dialog, the
     * edit call and the money-result jump.
     */
    String mLiveID;

    /**
     * Set from the "live_if_reporter" argument; the release button can show only when this is
     * true.
     */
    boolean isReporter = false;

    /**
     * Set from the "live_son" argument; when non-empty it fills the header strip and keeps page 1
     * out of the empty state even if no entries come back.
     */
    ArrayList<LiveBean.SonBean> mLiveSon;

    @BindView(R2.id.live_info_release)
    ImageView mBTRelease;
    @BindView(R2.id.live_release_refreshLayout)
    SmartRefreshLayout mLiveReleaseRefresh;
    @BindView(R2.id.live_release_recyclerView)
    RecyclerView mBTRecycle;

    private LiveReleaseAdapter mLiveReleaseAdapter;
    private LiveReleaseViewModel mLiveReleaseViewModel;
    private LiveViewModel mLiveViewModel;
    private LiveReleaseRefreshVM mLiveReleaseRefreshViewModel;
    private UserEntity mUserEntity;

    LoadService mLoadService;
    /**
     * Page of the latest request. The content observer reads it to choose between replacing and
     * appending, so it has to be assigned before each request is sent.
     */
    private int page = 1;
    /**
     * Last page whose content was delivered; load-more requests the page after it.
     */
    private int mLoadedPage = 1;
    /**
     * Adapter position waiting for the delete result; -1 means no delete is pending.
     */
    private int mDeleteLiveDetailItem = -1;
    /**
     * Entry currently open in the edit dialog; the send callback updates this same object.
     */
    private LiveReleaseBean mLiveEditItem ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mLiveID, isReporter and mLiveSon from the fragment arguments.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_live_release;
    }

    @Override
    protected void initView() {
        // Wraps the refresh layout with load-state views; the reload action asks again for
        // whatever page holds at that moment.
        mLoadService = LoadSir.getDefault().register(mLiveReleaseRefresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
            }
        });

        mLiveReleaseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page follows the last delivered page, so a failed load-more retries that
                // same page on the next attempt.
                page = mLoadedPage + 1;
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so the observer replaces the list; mLoadedPage
                // changes only once that result arrives with a list.
                page = 1;
                mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
            }
        });
        mBTRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mLiveReleaseAdapter = new LiveReleaseAdapter();
        mBTRecycle.setAdapter(mLiveReleaseAdapter);
        mLiveReleaseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One listener serves three child views of a row, told apart by id: edit, delete
                // and audio playback.
                if (view.getId() == R.id.live_release_edit) {
                    showEditBox(adapter,position);
                } else if (view.getId() == R.id.live_release_delete) {
                    LiveReleaseBean item = (LiveReleaseBean) adapter.getItem(position);
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitle("确定要删除吗?");
                    dialog.show();
                    dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            // The delete request goes out first and then the row position is
                            // stored, and the delete observer removes that row when the view model
                            // answers.
                            mLiveReleaseViewModel.delLiveDetail(item.getId());
                            mDeleteLiveDetailItem = position;
                        }

                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
                } else if (view.getId() == R.id.live_release_media_volume) {
                    // Audio plays the first gallery entry's url and duration, and the tapped
                    // TextView's first relative compound drawable is run as the playing animation.
                    LiveReleaseBean.GalleryBean mediaBean = ((LiveReleaseBean) adapter.getItem(position)).getGallery().get(0);
                    LiveAudioPlayer.instance().startPlay(mediaBean.getUrl(), (TextView) view,
                            (AnimationDrawable) ((TextView)view).getCompoundDrawablesRelative()[0],mediaBean.getDuration());

                }
            }
        });
        mLiveReleaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Object itemObject = adapter.getItem(position);
                // Only money entries react to a row tap, and only for a logged-in user; otherwise
                // isLogin opens the login screen.
                if(itemObject instanceof LiveMoneyBean){
                    if(isLogin()){
                        LiveMoneyBean item = (LiveMoneyBean)itemObject;
                        LiveJump.toMoneyResult(getContext(),item,mLiveID);

                    }

                }
            }
        });
        mBTRelease.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LiveReleaseDialog.newInstance(getContext(),mLiveID);
            }
        });

        // The sub-stream strip is built only when sub-streams were passed. A null context returns
        // here, which also skips the release-button visibility step below.
        if(mLiveSon != null && mLiveSon.size() > 0){
            if(getContext() == null) return;
            VerticalScrollRecycle sonRecycle = new VerticalScrollRecycle(getContext());
            TypedValue typedValue = new TypedValue();
            // A theme attribute may point to a resource or hold a plain colour: a non-zero
            // resourceId is used as a background resource, otherwise data is used as the colour.
            getActivity().getTheme().resolveAttribute(R.attr.common_recycle_view_bg_color, typedValue, true);
            if (typedValue.resourceId != 0) {
                sonRecycle.setBackgroundResource(typedValue.resourceId);
            } else {
                sonRecycle.setBackgroundColor(typedValue.data);
            }
            sonRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
            sonRecycle.setPadding(SizeUtils.dp2px(13),SizeUtils.dp2px(8),0,SizeUtils.dp2px(16));
            sonRecycle.setAdapter(new LiveReleaseSonsAdapter(R.layout.live_adapter_live_release_sons,mLiveSon));
            mLiveReleaseAdapter.setHeaderView(sonRecycle);
        }
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if(userEntity != null){

            // A locked user or a non-reporter hides the button. With no user, this line does not
            // run and the visibility from the layout stays until the user observer sets it.
            mBTRelease.setVisibility(userEntity.isIslock() || !isReporter  ? View.GONE:View.VISIBLE);
        }
    }

    private boolean isLogin(){
        // Stores the current user in mUserEntity as a side effect, then returns false and
        // navigates to "login" when there is none.
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if(mUserEntity == null){
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any audio started from a row, so playback does not go on while the fragment is
        // paused.
        LiveAudioPlayer.instance().stopPlay();
    }

    @Override
    protected void initViewModel() {
        AppUserViewModel userViewModel = getAppScopeVM(AppUserViewModel.class);
        mLiveReleaseRefreshViewModel = getAppScopeVM(LiveReleaseRefreshVM.class);
        // Because this view model is app-scoped, any screen can post true to it; autoRefresh then
        // runs onRefresh, which reloads from page 1.
        mLiveReleaseRefreshViewModel.mLiveReleaseRefreshData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean && mLiveReleaseRefresh !=  null){
                    mLiveReleaseRefresh.autoRefresh();
                }
            }
        });
        userViewModel.userLiveData.observe(this, userEntity -> {
            // When the user changes, the button shows only if a user exists and the fragment is in
            // reporter mode.
            if(userEntity != null && isReporter){
                mBTRelease.setVisibility(View.VISIBLE);
            }else {
                mBTRelease.setVisibility(View.GONE);
            }

        });
        mLiveReleaseViewModel = getFragmentScopeVM(LiveReleaseViewModel.class);
        mLiveViewModel = getAtyScopeVM(LiveViewModel.class);
        mLiveReleaseViewModel.mLiveReleaseContentData.observe(getViewLifecycleOwner(), list -> {
            // A non-null list confirms page as loaded. For example, with mLoadedPage 2, load-more
            // asks for 3; a null answer leaves mLoadedPage at 2, so the next load-more asks for 3
            // again.
            if(list != null) mLoadedPage = page;
            if(page == 1){
                // Page 1 shows the content state if there is a header strip or a non-empty list,
                // and the empty callback otherwise. A null list on page 1 leaves the current rows
                // as they are.
                if(mLiveSon != null && mLiveSon.size() > 0){
                    mLoadService.showSuccess();
                }else {
                    if(list != null && list.size() > 0){
                        mLoadService.showSuccess();
                    }else {
                        mLoadService.showCallback(EmptyCallback.class);
                    }
                }
                mLiveReleaseRefresh.finishRefresh();
                if(list != null){
                    mLiveReleaseAdapter.setList(list);
                }
            }else {
                // Later pages only end the load-more animation and append; an empty list appends
                // nothing.
                mLiveReleaseRefresh.finishLoadMore();
                if(list != null){
                    mLiveReleaseAdapter.addData(list);
                }
            }
        });
        mLiveReleaseViewModel.mLiveReleaseDelData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Removes the row stored when the delete was confirmed and resets the marker, so a
                // repeated emission removes nothing more.
                if(mDeleteLiveDetailItem >= 0){
                    mLiveReleaseAdapter.removeAt(mDeleteLiveDetailItem);
                    mDeleteLiveDetailItem = -1;
                }
            }
        });
        // The edit result is not used, because showEditBox has already updated the local entry
        // before sending.
        mLiveReleaseViewModel.mLiveReleaseEditData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
    }

    @Override
    protected void loadInitData() {
        // The first request uses page, which starts at 1.
        mLiveReleaseViewModel.requestLiveReleaseContent(mLiveID,page);
    }

    private class LiveReleaseSonsAdapter extends BaseQuickAdapter<LiveBean.SonBean, BaseViewHolder> {

        /**
         * Position of the sub-stream last chosen for playback; -1 means nothing chosen yet, so no
         * row shows the status marker.
         */
        private int mLastPlayPos = -1;
        private final int mScreenWidth;
        public LiveReleaseSonsAdapter(int layoutResId, List<LiveBean.SonBean> data) {
            super(layoutResId, data);
            mScreenWidth = ScreenUtils.getScreenWidth();
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    LiveBean.SonBean sonTask = getItem(position);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = sonTask.getAddr();
                    // The sub-stream is marked live only when its state equals LIVE_ING, and VR
                    // only when its type equals LIVE_VR.
                    model.isLive = sonTask.getLivestate() == LiveStatus.LIVE_ING;
                    model.isVRVideo = sonTask.getLivetype() == LiveType.LIVE_VR;
                    model.title = sonTask.getTitle();

                    mLiveViewModel.changePlaySource(model);
                    // Rebinding both the old and the new position moves the status marker from the
                    // previous row to the tapped one.
                    notifyItemChanged(mLastPlayPos);
                    mLastPlayPos = position;
                    notifyItemChanged(mLastPlayPos);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveBean.SonBean item) {
            ViewGroup.LayoutParams layoutParams = holder.getView(R.id.live_sons_img).getLayoutParams();
            // Poster size comes from the screen width, at a 2:1 ratio; for example, a 1080-pixel
            // screen gives 432 by 216.
            layoutParams.width = mScreenWidth * 2 / 5;
            layoutParams.height = mScreenWidth / 5;
            // The status view shows only on the row whose position matches mLastPlayPos.
            holder.setGone(R.id.live_sons_status,mLastPlayPos != holder.getBindingAdapterPosition());
            holder.getView(R.id.live_sons_img).setLayoutParams(layoutParams);
            holder.setText(R.id.live_sons_des,item.getTitle());
            Glide.with(getContext()).load(item.getPoster())
                    .error(R.drawable.img_loading_460x308)
                    .transform(new CenterCrop(),new RoundedCorners(15)).into((ImageView)holder.getView(R.id.live_sons_img));
        }
    }

    private void showEditBox(BaseQuickAdapter adapter,int position){
        mLiveEditItem = (LiveReleaseBean)adapter.getItem(position);
        LiveDetailEditDialog editDialog= new LiveDetailEditDialog(getContext(),mLiveEditItem.getBody());
        editDialog.show();
        // TextUtils.isEmpty covers both null and "", so the body is always set to a non-null
        // string. The local entry and row are updated first, then the edit is sent with the
        // gallery serialised as JSON.
        editDialog.setOnSendListener(s -> {
            if(TextUtils.isEmpty(s)){
                s = "";
            }
            mLiveEditItem.setBody(s);
            adapter.setData(position,mLiveEditItem);
            mLiveReleaseViewModel.editDetail(mLiveID,
                    mLiveEditItem.getId(), JSONUtils.toJson(mLiveEditItem.getGallery()),s);
            editDialog.dismiss();
        });
    }
}
