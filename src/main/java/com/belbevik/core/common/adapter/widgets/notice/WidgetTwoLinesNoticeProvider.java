/*
 * Binds a two-line notice widget item: it loads the icon, then rebuilds a ViewFlipper with one
 * inflated text view per notice, each fixed to two lines and styled from the item's font size,
 * bold and ellipsis flags. Tapping a line passes that notice's opentype and param to AtyIntent.to.
 * Flipping starts only when more than one notice exists.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.List;

public class WidgetTwoLinesNoticeProvider extends BaseItemProvider<WidgetNoticeList> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_two_lines_notice;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_BULLETIN_TWO;
    }

    @Override
    public void convert(BaseViewHolder helper, WidgetNoticeList item) {
        Glide.with(getContext()).load(item.getIcon()).error(R.drawable.ic_news)
                .into((ImageView) helper.getView(R.id.img_notice));
        item.getDirection();

        final List<WidgetNoticeBean> items = item.getItems(WidgetNoticeBean.class);
        ViewFlipper viewFlipper =  helper.getView(R.id.view_flipper);
        viewFlipper.setInAnimation(getContext(),R.anim.notice_in);
        viewFlipper.setOutAnimation(getContext(),R.anim.notice_out);
        // The interval is in milliseconds and the time string must parse as an integer, or
        // Integer.parseInt throws NumberFormatException.
        viewFlipper.setFlipInterval(Integer.parseInt(item.getTime()));
        // Flipping is stopped before the old views are removed, so a rebound holder restarts from
        // the new notices only.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();

        // A null list leaves the flipper empty and not flipping.
        if(null != items) {
            for (WidgetNoticeBean bean : items) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
                TextView tv_content = v.findViewById(R.id.txt_content);
                tv_content.setText(bean.getTitle());
                tv_content.setTextColor(getContext().getResources().getColor(R.color.black_333));
                // The spacing multiplier of 1.1 adds ten percent to each line's height.
                tv_content.setLineSpacing(0,1.1f);
                tv_content.setLines(2);
                if(item.getShow_ellipsis() == 1) {
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                }
                if(1 == item.getBold()){
                    SDTypeFaces.setTitleTypeface(tv_content);
                }else{
                    // Fake bold is turned off explicitly for the non-bold case.
                    tv_content.getPaint().setFakeBoldText(false);
                }
                // A positive size is halved, so 36 gives 18sp; zero or negative uses 19sp and also
                // applies the title typeface regardless of the bold flag.
                if(item.getFontsize() > 0){
                    tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,item.getFontsize()>>1);
                }else{
                    tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                    SDTypeFaces.setTitleTypeface(tv_content);
                }
                viewFlipper.addView(v);

                tv_content.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.to(bean.getOpentype(), bean.getParam());
                    }
                });
            }
            // A single notice stays static, since flipping through one view would only replay its
            // animation.
            if(items.size() > 1) {
                viewFlipper.startFlipping();
            }
        }
    }

}
