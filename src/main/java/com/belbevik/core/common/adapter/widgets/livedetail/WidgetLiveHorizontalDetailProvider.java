/*
 * Binds a LiveListDetailBean into a horizontal-list cell showing a title, a type logo, a count
 * line, a coloured status badge and a poster. Group items (is_group 1) get a topic badge in the
 * primary colour and their collection count, and the play-data row is hidden. Other items pick a
 * logo from livetype, show formatted pv, and have their badge text and colour set from livestate
 * by initLiveStatus.
 */
package com.belbevik.core.common.adapter.widgets.livedetail;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.SDTypeFaces;

/**
 * 水平列表
 */
public class WidgetLiveHorizontalDetailProvider extends BaseWidgetProvider<LiveListDetailBean> {


    @Override
    public int getLayoutId() {
        return R.layout.live_adapter_list_detail_common;
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_COMMON_HORIZONTAL_LIVE;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, LiveListDetailBean item) {
        helper.setText(R.id.live_list_adapter_play_title,
                TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
        // The title typeface is reapplied on every bind.
        SDTypeFaces.setTitleTypeface(((TextView)helper.getView(R.id.live_list_adapter_play_title)));
        //直播状态
        TextView status = helper.getView(R.id.live_list_adapter_status);
        //直播类型
        ImageView logo = (ImageView) helper.getView(R.id.live_list_adapter_type);


        // The status view's background must be a GradientDrawable here and in initLiveStatus, or
        // the cast throws.
        if (item.getIs_group() == 1){
            status.setText("专题");
            // The logo is cleared because a recycled cell may still hold a logo from a non-group
            // item.
            logo.setImageBitmap(null);
            // Appends the suffix to the collection count; for example, a count of 5 reads "5场直播".
            helper.setText(R.id.live_list_adapter_play_count,item.getCollection().getCount()+"场直播");
            GradientDrawable drawable = (GradientDrawable) status.getBackground();
            drawable.setColor(getContext().getResources().getColor(R.color.primary));
            helper.setVisible(R.id.live_list_adapter_play_data, false);
        }else {
            // livetype "2" shows the VR logo and "4" shows the other logo, while any other value
            // clears it. livetype must be non-null, because equals is called on it.
            if (item.getLivetype().equals("2")) {//vr
                logo.setImageResource(R.drawable.live_vr_logo);
            } else if (item.getLivetype().equals("4")) {
                logo.setImageResource(R.drawable.live_sq_logo);
            } else {
                logo.setImageBitmap(null);

            }
            // pv is formatted by NumberUtil.formatNum before display.
            helper.setText(R.id.live_list_adapter_play_count, NumberUtil.formatNum(item.getPv()));
            initLiveStatus(status,item.getLivestate());
            helper.setVisible(R.id.live_list_adapter_play_data, true);
        }

        Glide.with(getContext()).load(item.getPoster()).centerCrop().into(((ImageView)helper.getView(R.id.live_list_adapter_img)));
    }


    /**
     * Maps states 1 to 4 to their label and badge colour. Any other value leaves the text and
     * colour as they were last bound.
     */
    private void initLiveStatus(TextView status, @LiveStatus int livestate) {
        GradientDrawable drawable = (GradientDrawable) status.getBackground();
        switch (livestate) {
            case LiveStatus.LIVE_NOT_START:
                status.setText(LiveStatus.LIVE_NOT_START_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_not_start_des));
                break;
            case LiveStatus.LIVE_ING:
                status.setText(LiveStatus.LIVE_ING_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_ing_des));
                break;
            case LiveStatus.LIVE_END:
                status.setText(LiveStatus.LIVE_END_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_end_des));
                break;
            case LiveStatus.LIVE_REVIEW:
                status.setText(LiveStatus.LIVE_REVIEW_DES);
                drawable.setColor(getContext().getResources().getColor(R.color.live_review_des));
                break;
            default:
                break;
        }
    }
}
