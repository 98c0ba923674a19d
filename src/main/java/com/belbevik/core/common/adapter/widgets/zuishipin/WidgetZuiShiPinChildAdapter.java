/*
 * Binds one poster card in a horizontal strip. The poster loads through Glide with a center crop
 * and rounded corners, and the title uses the short title when there is one. The card also shows a
 * formatted play count and a status badge that appears only when the item's type is "live".
 * Tapping the poster hands the item's open type and param to AtyIntent. Card sizes come from the
 * screen width read once at construction, and only the first card gets left spacing.
 */
package com.belbevik.core.common.adapter.widgets.zuishipin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.widgets.livedetail.LiveStatus;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NumberUtil;

public class WidgetZuiShiPinChildAdapter extends BaseWidgetChildAdapter<WidgetZuiShiPinBean, BaseViewHolder> {
    /**
     * Read once in the constructor, so every card in this adapter uses the width from the moment
     * it was created.
     */
    private final int mScreenWidth;

    public WidgetZuiShiPinChildAdapter(int layoutResId) {
        super(layoutResId);
        mScreenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, WidgetZuiShiPinBean widgetZuiShiPinBean) {
        // Width is 30% of the screen, and height is 60% plus 50. The multiplication runs before
        // the division, so integer truncation happens only once. For example, a 1080 px screen
        // gives 324 by 698.
        initWidgetSize(helper, mScreenWidth * 3 / 10, mScreenWidth * 3 / 5 + 50);

        int currentApiVersion = Build.VERSION.SDK_INT;
        // CenterCrop runs first, so the rounded corners with radius 6 are cut on the
        // already-cropped image.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(widgetZuiShiPinBean.getPoster())
                .transform(new CenterCrop(), new GlideRoundTransform(6));
        requestBuilder.into((ImageView) helper.getView(R.id.widget_zuishipin_jump_img));

        // TextUtils.isEmpty is true for null as well as "", so either case falls back to the full
        // title.
        helper.setText(R.id.widget_zuishipin_jump_title, TextUtils.isEmpty(widgetZuiShiPinBean.getShort_title()) ?
                widgetZuiShiPinBean.getTitle() : widgetZuiShiPinBean.getShort_title());
        helper.setText(R.id.widget_zuishipin_item_play_count, NumberUtil.formatNum(widgetZuiShiPinBean.getPv()));

        // Checking for null before equals keeps a missing type from throwing. Holders are reused,
        // so the else branch must hide a badge left over from an earlier live item.
        if (widgetZuiShiPinBean.getType() != null && widgetZuiShiPinBean.getType().equals("live")) {
            // setGone(id, false) makes the badge visible.
            helper.setGone(R.id.widget_zuishipin_status, false);
            final TextView statusView = helper.getView(R.id.widget_zuishipin_status);
            initLiveStatus(statusView, widgetZuiShiPinBean.getLivestate());
        } else {
            helper.setGone(R.id.widget_zuishipin_status, true);
        }

        // The listener is set again on every bind so it captures this bean rather than one bound
        // earlier to the same recycled holder.
        helper.getView(R.id.widget_zuishipin_jump_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(widgetZuiShiPinBean.getOpentype(), widgetZuiShiPinBean.getParam());
            }
        });

        View parent = helper.getView(R.id.parent);
        final int pos = getItemPosition(widgetZuiShiPinBean);
        // Only when both the holder's binding position and the bean's index are 0 does the card
        // get left spacing. Every other card is reset to no spacing because a reused holder may
        // still carry the left space.
        if (helper.getBindingAdapterPosition() == 0 && pos == 0) {
            setLeftSpace(parent);
        } else {
            setNoneSpace(parent);
        }
    }

    /**
     * The background is mutated before it is tinted so the color change does not spread to other
     * views that share the same drawable state. The cast requires the badge background to be a
     * GradientDrawable. For a status not listed here, the text keeps whatever it already shows and
     * the background becomes transparent.
     */
    private void initLiveStatus(final TextView statusView, int status) {
        final GradientDrawable gradientDrawable = (GradientDrawable) statusView.getBackground().mutate();
        switch (status) {
            case LiveStatus.LIVE_NOT_START:
                statusView.setText("预告");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            case LiveStatus.LIVE_ING:
                statusView.setText("直播中");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case LiveStatus.LIVE_END:
                statusView.setText("结束");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case LiveStatus.LIVE_REVIEW:
                statusView.setText("回放");
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            default:
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.transparent));
                break;
        }
    }
}
