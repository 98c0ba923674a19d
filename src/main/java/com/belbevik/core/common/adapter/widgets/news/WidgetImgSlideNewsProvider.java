/*
 * Renders the caption carousel: a ViewPager2 whose SlideAdapter shows one NewsBean per page.
 * Auto-advance is set up once per view holder in onViewHolderCreated. There, a self-reposting
 * Runnable is started or stopped by the app-wide VideoModel bannerLiveData, observed with the
 * context as lifecycle owner. initWidget sizes the widget and installs a fresh adapter with the
 * bean's articles, and the running Runnable picks that adapter up through getAdapter on its next
 * run.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 带简介的轮播图（widget_slide_img_word）：每页图片 + 标题 + 简介，页面可见时每 3 秒翻一页
 */
public class WidgetImgSlideNewsProvider extends BaseWidgetProvider<WidgetImgSlideNew> {

    /**
     * Milliseconds between page turns, and also the delay before the first turn after a restart.
     */
    private static final long SLIDE_INTERVAL = 3000;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_img_slide;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        ViewPager2 viewPager = viewHolder.getView(R.id.slide_viewpager);
        // Reads the adapter on each run instead of capturing it, so an adapter set later by
        // initWidget is seen.
        Runnable turnPage = new Runnable() {
            @Override
            public void run() {
                // A missing adapter counts as zero pages, so nothing turns until initWidget sets
                // one.
                int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
                // With zero or one page there is nothing to turn. For example, with count 3 on
                // page 2 the next page is (2+1)%3 = 0, which wraps back to the first.
                if (count > 1) {
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                }
                // Reposting keeps the loop going; it stops only when the observer calls
                // removeCallbacks.
                viewPager.postDelayed(this, SLIDE_INTERVAL);
            }
        };
        // Casting the context requires it to be a LifecycleOwner. The observer is removed when
        // that owner is destroyed, not when this holder is recycled.
        BaseVMProvider.getAppVM(VideoModel.class).bannerLiveData.observe((LifecycleOwner) getContext(), state -> {
            // Cancels first, so a repeated state never queues two loops, which would double the
            // turn speed.
            viewPager.removeCallbacks(turnPage);
            // Only state 0 restarts the carousel; any other value leaves it stopped.
            if (state == 0) {
                viewPager.postDelayed(turnPage, SLIDE_INTERVAL);
            }
        });
    }

    @Override
    protected void initWidget(BaseViewHolder helper, WidgetImgSlideNew item) {
        // 设计稿 375 宽，没有高度时按 260
        initWidgetSize(helper, item.getHeight() > 0 ? item.getHeight() : 260);
        // The height passed above is 260 when the bean's height is 0 or negative.
        ViewPager2 viewPager = helper.getView(R.id.slide_viewpager);
        // A new adapter on every call replaces the old pages entirely.
        SlideAdapter adapter = new SlideAdapter(R.layout.core_layout_widget_img_slide_item);
        viewPager.setAdapter(adapter);
        adapter.setNewInstance(item.getItems(NewsBean.class));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SLIDE_IMG_WORD;
    }

    private class SlideAdapter extends BaseWidgetChildAdapter<NewsBean, BaseViewHolder> {

        SlideAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsBean newsBean) {
            // No disk cache strategy is set, unlike the big image cards, so Glide's default
            // applies.
            Glide.with(getContext()).load(newsBean.getImage())
                    .transform(new CenterCrop(), new GlideRoundTransform(5))
                    .placeholder(R.drawable.img_loading_709x400)
                    .into((ImageView) helper.getView(R.id.slide_iv));
            // An empty or null short title falls back to the full title.
            helper.setText(R.id.slide_title, TextUtils.isEmpty(newsBean.getShort_title()) ? newsBean.getTitle() : newsBean.getShort_title());
            helper.setText(R.id.slide_desc, newsBean.getBody());
            helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
                }
            });
        }
    }
}
