/*
 * Shows a slider that mixes video pages and image pages inside a ViewPager2. onViewHolderCreated
 * runs once for each holder and builds a nextPage runnable. It schedules that runnable on page
 * selection when the current page is an auto image page. It also forwards VideoModel.videoLiveData
 * states to the current VideoView. initWidget runs on each bind, sizing the widget and installing
 * a BannerVideoAdapter that picks the page type per item and hooks each video's completion to
 * next.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.view.Top4SImgView;
import com.belbevik.core.view.VideoView;

import java.util.List;

/**
 * 视频轮播（widget_slide_video）：有视频的项静音自动播放，没有视频的项显示图片。
 * play 为 auto 时视频播完、图片停留 4 秒后翻到下一页；页面不可见（VideoModel 视频状态为 1）时暂停。
 */
public class WidgetBannerVideoProvider extends BaseWidgetProvider<VideoBean> {

    private static final long IMAGE_DURATION = 4000;
    private static final int PAGE_IMAGE = 0;
    private static final int PAGE_VIDEO = 1;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner_video;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        ViewPager2 viewPager = viewHolder.getView(R.id.banner_viewpager);
        Runnable nextPage = () -> next(viewPager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Any flip still pending from the previous page is cancelled, so a manual swipe
                // does not inherit a stale timer.
                viewPager.removeCallbacks(nextPage);
                View page = currentPage(viewPager);
                // Only auto image pages get the 4-second timer; video pages advance from their
                // completion listener instead. A page whose holder is not found yet comes back as
                // null and schedules nothing.
                if (page instanceof Top4SImgView && ((Top4SImgView) page).isAuto()) {
                    viewPager.postDelayed(nextPage, IMAGE_DURATION);
                }
            }
        });
        // The cast requires a LifecycleOwner context. Only the page showing now receives the state
        // through setMuteVolume; off-screen video pages are not told.
        BaseVMProvider.getAppVM(VideoModel.class).videoLiveData.observe((LifecycleOwner) getContext(), state -> {
            View page = currentPage(viewPager);
            if (page instanceof VideoView) {
                ((VideoView) page).setMuteVolume(state);
            }
        });
    }

    @Override
    protected void initWidget(BaseViewHolder helper, VideoBean videoBean) {
        // 设计稿 375 宽，没有宽高时按 16:9
        if (videoBean.getWidth() > 0 && videoBean.getHeight() > 0) {
            // Scales the design to a width of 375: a 640 x 360 design gives 375*360/640 = 210.
            initWidgetSize(helper, 375 * videoBean.getHeight() / videoBean.getWidth());
        } else {
            // 211 is 375*9/16 = 210.9 rounded up.
            initWidgetSize(helper, 211);
        }
        ViewPager2 viewPager = helper.getView(R.id.banner_viewpager);
        viewPager.setAdapter(new BannerVideoAdapter(videoBean.getItems(WidgetBannerBean.class), viewPager));
    }

    private static View currentPage(ViewPager2 viewPager) {
        // Relies on ViewPager2 keeping its pages in an internal RecyclerView as its first child.
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        // Returns null when the current position has no laid-out holder yet.
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(viewPager.getCurrentItem());
        return holder == null ? null : holder.itemView;
    }

    private static void next(ViewPager2 viewPager) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        if (count > 1) {
            // Wraps past the last page, e.g. index 2 of 3 goes to 0. With one item or none,
            // nothing moves.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SLIDE_VIDEO;
    }

    private static class BannerVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<WidgetBannerBean> items;
        /**
         * Held so that a video's completion can advance this pager.
         */
        private final ViewPager2 viewPager;

        BannerVideoAdapter(List<WidgetBannerBean> items, ViewPager2 viewPager) {
            this.items = items;
            this.viewPager = viewPager;
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty video URL makes an image page; any other value makes a video page.
            return TextUtils.isEmpty(items.get(position).getVideo()) ? PAGE_IMAGE : PAGE_VIDEO;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Built in code with MATCH_PARENT below, because ViewPager2 requires full-size pages.
            View page = viewType == PAGE_VIDEO ? new VideoView(parent.getContext()) : new Top4SImgView(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WidgetBannerBean bean = items.get(position);
            if (holder.itemView instanceof VideoView) {
                VideoView videoView = (VideoView) holder.itemView;
                videoView.setBannerBean(bean);
                // 不循环播放（play 为 auto）时，播完翻到下一页
                videoView.setOnPlayerCompletionListener(() -> next(viewPager));
            } else {
                ((Top4SImgView) holder.itemView).setData(bean);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
