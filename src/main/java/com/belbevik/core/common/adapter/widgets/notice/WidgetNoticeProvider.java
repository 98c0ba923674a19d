/*
 * Binds a notice widget item, loading its icon and showing its notices in one of two modes chosen
 * by the item's direction. With "row" it hides the flipper and fills a horizontal looping
 * AutoPollRecyclerView through a MarqueeAdapter, then starts polling with this provider as
 * listener. Any other direction hides the list and builds one inflated text line per notice inside
 * a ViewFlipper, styled from the item's font size, bold and ellipsis flags, then starts flipping.
 * In both modes a tap passes the tapped notice's opentype and param to AtyIntent.to.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.marqueenrecycle.AutoPollRecyclerView;
import com.belbevik.core.view.marqueenrecycle.LooperLayoutManager2;
import com.belbevik.core.view.marqueenrecycle.MarqueeAdapter;

import java.util.List;

public class WidgetNoticeProvider extends BaseItemProvider<WidgetNoticeList> implements AutoPollRecyclerView.AutoPollListener{

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_notice;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_BULLETIN;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetNoticeList item) {
        // CenterInside scales the icon down to fit the ImageView without cropping; if the load
        // fails, ic_news is shown instead.
        Glide.with(getContext()).load(item.getIcon()).error(R.drawable.ic_news)
                .transform(new CenterInside()).into((ImageView) helper.getView(R.id.img_notice));

        String direction = item.getDirection();

        final List<WidgetNoticeBean> items = item.getItems(WidgetNoticeBean.class);

        AutoPollRecyclerView recyclerView = helper.getView(R.id.widget_notice_recycle);
        ViewFlipper viewFlipper =  helper.getView(R.id.view_flipper);
        Log.i("direction", "convert: "+direction );

        // Only the exact string "row" selects the horizontal list; null or any other value takes
        // the flipper branch.
        if("row".equals(direction)){
            viewFlipper.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            LooperLayoutManager2 manager=new LooperLayoutManager2(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置 LooperLayoutManager 循环滚动
            manager.setLooperEnable(true);

            recyclerView.setLayoutManager(manager);
            //创建适配器，填充数据
            MarqueeAdapter marqueeAdapter=new MarqueeAdapter(item.getFontsize(),item.getBold());
            // The adapter gets the same items list that the click handler below indexes, so a
            // clicked position maps to the matching notice.
            marqueeAdapter.setNewInstance(items);
            recyclerView.setAdapter(marqueeAdapter);
            marqueeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    AtyIntent.to(items.get(position).getOpentype(), items.get(position).getParam());
                }
            });

            // Polling starts with this provider as the listener, whose autoPollListener callback
            // is defined below.
            recyclerView.start(this);

        }else{
            recyclerView.setVisibility(View.GONE);

            viewFlipper.setVisibility(View.VISIBLE);
            // Passing true to setGone hides the left and right images, which are not used in
            // flipper mode.
            helper.setGone(R.id.img_left,true);
            helper.setGone(R.id.img_right,true);

            viewFlipper.setInAnimation(getContext(),R.anim.notice_in);
            viewFlipper.setOutAnimation(getContext(),R.anim.notice_out);
            // The flip interval is in milliseconds and comes from the item's time string, which
            // must hold a plain decimal integer or Integer.parseInt throws NumberFormatException.
            viewFlipper.setFlipInterval(Integer.parseInt(item.getTime()));
            // Views are cleared before appending, so if this holder is bound again, only the
            // current notices stay in the flipper.
            viewFlipper.removeAllViews();
            for (WidgetNoticeBean bean : items) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
                TextView tv_content = v.findViewById(R.id.txt_content);
                // The configured size is halved by the shift, for example 30 gives 15sp and 31
                // also gives 15sp; zero or negative falls back to 15sp.
                if(item.getFontsize() > 0){
                    tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,item.getFontsize()>>1);
                }else{
                    tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }
                // Each line is freshly inflated, so when bold is not 1 it keeps the layout's
                // default typeface and nothing has to be reset.
                if(1 == item.getBold()){
                        SDTypeFaces.setTitleTypeface(tv_content);
                }
                tv_content.setTextColor(getContext().getResources().getColor(R.color.black_333));
                tv_content.setText(bean.getTitle());
                viewFlipper.addView(v);
                if(item.getShow_ellipsis() == 1) {
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                }

                // Each listener captures its own bean, so every line opens its own notice's
                // target.
                tv_content.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.to(bean.getOpentype(), bean.getParam());
                    }
                });
            }
            viewFlipper.startFlipping();
        }



    }

    /**
     * Polling events reach this method, but its body is empty, so they trigger no action.
     */
    @Override
    public void autoPollListener() {

    }
}
