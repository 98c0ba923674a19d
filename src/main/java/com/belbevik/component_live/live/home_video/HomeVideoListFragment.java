/*
 * Shows one video with its title, like, favorite, comment and share controls, built from the
 * HomeVideoDetail passed in through newInstance. Clicks send like and favorite requests through
 * CommonBaseViewModel. The LiveData observers set in initViewModel write each result back into
 * mHomeVideoDetail, mLikeNumber and the icons, so the detail object decides what the next click
 * sends. The player gets its source in initView without autoplay and is started on the first
 * onResume.
 */
package com.belbevik.component_live.live.home_video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareItemType;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.InputTextFragment;

public class HomeVideoListFragment extends BaseFragment {

    @BindView(R2.id.live_vertical_player)
    HomeVideoListPlayerView mVerticalLivePlayer;

    @BindView(R2.id.home_video_list_share)
    ImageView mHomeVideoShare;

    @BindView(R2.id.home_video_list_comment)
    ImageView mHomeVideoComment;

    @BindView(R2.id.home_video_list_like)
    ImageView mHomeVideoLike;

    @BindView(R2.id.home_video_list_like_count)
    TextView mHomeListLikeCount;

    @BindView(R2.id.home_video_list_comment_count)
    TextView mHomeListCommentCount;

    @BindView(R2.id.home_video_list_detail_title)
    TextView mHomeListDetailTitle;

    @BindView(R2.id.home_video_list_cover)
    ImageView mHomeVideoCover;

    /**
     * Read from the arguments in onCreate; its islike and isfavorite flags pick which request a
     * click sends, and only the observers in initViewModel change them.
     */
    private HomeVideoDetail mHomeVideoDetail;

    private HomeVideoListViewModel mHomeVideoDetailVM;

    /**
     * 首次 onResume 时开始播放
     * */
    boolean isFirstPlay = true;

    /**
     * The detail travels as a Serializable argument under the key "homeVideoDetail", which
     * onCreate must read with the same key; going through arguments lets the framework rebuild the
     * fragment with the same detail.
     */
    public static Fragment newInstance(HomeVideoDetail homeVideoDetail) {
        HomeVideoListFragment homeVideoListFragment = new HomeVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeVideoDetail", homeVideoDetail);
        homeVideoListFragment.setArguments(bundle);
        return homeVideoListFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_home_video_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance, since it reads them with no null check.
        mHomeVideoDetail = (HomeVideoDetail) getArguments().getSerializable("homeVideoDetail");
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();
        mHomeListDetailTitle.setText(mHomeVideoDetail.getTitle());
        // mLikeNumber starts from the detail's count and is sent with every like or unlike
        // request; the like observers replace it with the count they receive.
        mLikeNumber = mHomeVideoDetail.getLikenum();
        mHomeListLikeCount.setText(mLikeNumber + "");
        // Both flags use 0 for not set and any other value for set, so islike 1 picks the filled
        // like icon and isfavorite 0 the empty cover icon.
        mHomeVideoLike.setImageResource(mHomeVideoDetail.getIslike() == 0 ? R.drawable.live_home_video_like : R.drawable.live_home_video_liked);
        mHomeVideoCover.setImageResource(mHomeVideoDetail.getIsfavorite() == 0 ? R.drawable.live_icon_cover : R.drawable.live_icon_covered);
        // Builds the share parameters from the detail's share bean, using its url both as the link
        // and as the title link, and tags the card and the report with the detail id.
        mHomeVideoShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View mView) {
                HomeVideoDetail.ShareBean mShareBean = mHomeVideoDetail.getShare();
                ShareParam shareParam = new ShareParam();
                shareParam.setUrl(mShareBean.getUrl());
                shareParam.setImage(mShareBean.getImage());
                shareParam.setTitle(mShareBean.getTitle());
                shareParam.setTitleUrl(mShareBean.getUrl());
                shareParam.setArticleId(mHomeVideoDetail.getId());
                shareParam.setType(mHomeVideoDetail.getType());
                shareParam.setContent(mShareBean.getDesc());
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShareParam(shareParam);
                shareDialog.setShareCardId(mHomeVideoDetail.getId(),"article");
                shareDialog.setReportParam(mHomeVideoDetail.getTitle(), "home_video", mHomeVideoDetail.getId());
                shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity shareEntity) {
                        /**
                         * 举报
                         * */
                        if (shareEntity.getId() == ShareItemType.REPORT) {
                            InputTextFragment mInputTextFragment = new InputTextFragment();
                            mInputTextFragment.show(getActivity().getSupportFragmentManager(), "input");
                            mInputTextFragment.setTitle("举报");
                            mInputTextFragment.setContentHint("请说明举报原因");
                            shareDialog.dismiss();
                        }
                    }
                });
                // Download is offered only when there is at least one media entry, using the first
                // entry's URL, the same one the player is given.
                if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                    shareDialog.setShowDownload(true, mHomeVideoDetail.getMedia().get(0).getUrl());
                }
                shareDialog.show(getChildFragmentManager(), "home_video");
            }
        });
        mHomeVideoLike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View mView) {
                // The choice reads islike at click time; the flag changes only when mLikeLiveData
                // or unlikeData delivers a value, so the icon follows the published result rather
                // than the click itself.
                if (mHomeVideoDetail.getIslike() == 0) {
                    mCommonBaseViewModel.articleLike(mHomeVideoDetail.getId(), mLikeNumber);
                } else {
                    mCommonBaseViewModel.articleCancleLike(mHomeVideoDetail.getId(), mLikeNumber);
                }
            }
        });
        mHomeVideoCover.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View mView) {
                // Favoriting needs a signed-in user; when there is none, isLogin routes to "login"
                // and the click is dropped.
                if (!isLogin()) {
                    return;
                }
                if (mHomeVideoDetail.getIsfavorite() == 0) {
                    mCommonBaseViewModel.customFavorites(mHomeVideoDetail.getTitle(), "article", mHomeVideoDetail.getId(), "article");
                } else {
                    mCommonBaseViewModel.customCancleFavorites("article", mHomeVideoDetail.getId());
                }
            }
        });
        /**
         * 评论
         * */
        mHomeVideoComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View mView) {
                // The comment dialog is keyed by the detail id only.
                HomeVideoCommentDialog.newInstance(getContext(), mHomeVideoDetail.getId());
            }
        });

        // With no media the player is neither attached to the lifecycle nor given a source, and
        // onResume skips play as well.
        if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
            // As a lifecycle observer the player receives this fragment's lifecycle events.
            getLifecycle().addObserver(mVerticalLivePlayer);
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = mHomeVideoDetail.getMedia().get(0).getUrl();
            // Autoplay is off so playback is left to the explicit play call in onResume.
            model.isAutoPlay = false;
            mVerticalLivePlayer.playWithModel(model);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstPlay is cleared even when there is no media, so play is called at most once per
        // fragment instance and later resumes do not call it here.
        if (isFirstPlay) {
            if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                mVerticalLivePlayer.play(mHomeVideoDetail.getMedia().get(0).getUrl());
            }
            isFirstPlay = false;
        }
        // toString carries the instance identity, which tells separate instances of this fragment
        // apart in the log.
        Log.i("HomeVideoList", "onResume" + toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeVideoList", "onPause" + toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomeVideoList", "onDestroy" + toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("HomeVideoList", "onStart" + toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("HomeVideoList", "onStop" + toString());
    }

    /**
     * Assigned in initViewModel; the click listeners read it only when clicked, but loadInitData
     * uses it directly, so it must be set before loadInitData runs.
     */
    private CommonBaseViewModel mCommonBaseViewModel;
    private int mLikeNumber = 0;
    private UserEntity mUserEntity;

    @Override
    protected void initViewModel() {
        /**
         * 其他接口请求都采用 CommonBaseViewModel 中的数据请求
         * */
        mCommonBaseViewModel = getFragmentScopeVM(CommonBaseViewModel.class);
        // Each observer uses this fragment as owner, so LiveData removes it when the fragment is
        // destroyed.
        mCommonBaseViewModel.mCommentNumber.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String commentCount) {
                mHomeListCommentCount.setText(commentCount + "");
            }
        });

        mCommonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer likenumber) {
                // Sets the flag as well as the icon so the next click sends an unlike; if the
                // value received is 13, the label shows 13 and the next request carries 13.
                mHomeVideoDetail.setIslike(1);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_liked);
                mHomeListLikeCount.setText(likenumber + "");
                mLikeNumber = likenumber;
                ToastUtils.showShort("点赞成功");
            }
        });

        mCommonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer data) {
                // Mirrors the like observer: the flag goes back to 0 and the received count
                // replaces both the label and mLikeNumber.
                mHomeVideoDetail.setIslike(0);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_like);
                mHomeListLikeCount.setText(data + "");
                mLikeNumber = data;
                ToastUtils.showShort("取消点赞");
            }
        });

        mCommonBaseViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable final String data) {
                // The favorite observers ignore the received string and only flip isfavorite and
                // the cover icon.
                mHomeVideoDetail.setIsfavorite(1);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_covered);
                ToastUtils.showShort("收藏成功");
            }
        });

        mCommonBaseViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable final String data) {
                mHomeVideoDetail.setIsfavorite(0);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_cover);
                ToastUtils.showShort("取消收藏");
            }
        });

    }

    @Override
    protected void loadInitData() {
        // Asks for the comment count of this detail's id under type "article"; the answer arrives
        // through the mCommentNumber observer set in initViewModel.
        mCommonBaseViewModel.getCommentNumber("article", mHomeVideoDetail.getId());
    }

    private boolean isLogin() {
        // Reads the current user on each call, so a login made elsewhere counts at the next click.
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }
}
