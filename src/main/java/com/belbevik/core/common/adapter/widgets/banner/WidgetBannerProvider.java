/*
 * Shows an image slider whose pages turn on a timer that follows the app-wide slide state.
 * onViewHolderCreated runs once for each created holder. It wires the page counter and a
 * self-reposting page-turn task, and subscribes that task to VideoModel.bannerLiveData. initWidget
 * runs on each bind, sizing the widget and giving the ViewPager2 a fresh BannerAdapter. The task
 * created earlier therefore reads whichever adapter is current.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.view.Top4SImgView;

import java.util.List;

/**
 * 图片轮播（widget_slide_img）：每页一张图片和标题，页面可见（VideoModel 轮播状态为 0）时每 3 秒翻一页
 */
public class WidgetBannerProvider extends BaseWidgetProvider<ADBean> {

    private static final long BANNER_INTERVAL = 3000;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        ViewPager2 viewPager = viewHolder.getView(R.id.banner_viewpager);
        TextView index = viewHolder.getView(R.id.banner_index);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: selecting position 2 of five pages shows "3/5".
                index.setText((position + 1) + "/" + viewPager.getAdapter().getItemCount());
            }
        });
        // 每个轮播一个翻页任务，跟随全局轮播状态启停
        Runnable turnPage = new Runnable() {
            @Override
            public void run() {
                // Recomputed on every tick because initWidget may swap the adapter. With no
                // adapter or a single page, the pager stays where it is.
                int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
                if (count > 1) {
                    // The modulo wraps the last page back to the first, e.g. page 3 of 4 goes to
                    // (3+1)%4 = 0.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                }
                // Reposts itself whatever the page count, so the loop keeps ticking until
                // removeCallbacks stops it.
                viewPager.postDelayed(this, BANNER_INTERVAL);
            }
        };
        // The context must be a LifecycleOwner or this cast throws; the observer then lives as
        // long as that owner's lifecycle.
        BaseVMProvider.getAppVM(VideoModel.class).bannerLiveData.observe((LifecycleOwner) getContext(), state -> {
            // Removing first leaves at most one pending turn after each state change, so repeated
            // 0 states do not speed up the slider.
            viewPager.removeCallbacks(turnPage);
            if (state == 0) {
                viewPager.postDelayed(turnPage, BANNER_INTERVAL);
            }
        });
    }

    @Override
    protected void initWidget(BaseViewHolder helper, ADBean adBean) {
        List<WidgetBannerBean> items = adBean.getItems(WidgetBannerBean.class);
        // 设计稿 375 宽，没有宽高时按 375 x 200
        if (adBean.getWidth() > 0 && adBean.getHeight() > 0) {
            // Integer math scales the design size to a width of 375: a 750 x 400 design gives
            // 375*400/750 = 200, and any fraction is truncated.
            initWidgetSize(helper, 375 * adBean.getHeight() / adBean.getWidth());
        } else {
            initWidgetSize(helper, 200);
        }
        ViewPager2 viewPager = helper.getView(R.id.banner_viewpager);
        viewPager.setAdapter(new BannerAdapter(items));
        helper.setText(R.id.banner_index, "1/" + items.size());
        // With one item or none the counter is hidden, so the "1/0" text of an empty list is never
        // seen.
        helper.setGone(R.id.banner_index, items.size() < 2);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SLIDE_IMG;
    }

    private static class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<WidgetBannerBean> items;

        BannerAdapter(List<WidgetBannerBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Top4SImgView page = new Top4SImgView(parent.getContext());
            // ViewPager2 requires its pages to fill it, hence MATCH_PARENT on both axes.
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((Top4SImgView) holder.itemView).setData(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
