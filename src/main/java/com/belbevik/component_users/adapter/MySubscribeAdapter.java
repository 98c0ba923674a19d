/*
 * Binds subscription rows: department name, circular avatar, a V badge and a subscribe button
 * whose text and style follow is_follow. A full bind goes through convert. A bind with a payload
 * only restyles the button from the first payload, which leaves the avatar and the other views as
 * they were.
 */
package com.belbevik.component_users.adapter;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.core.view.GlideCircleBorderTransform;

import java.util.List;

public class MySubscribeAdapter extends BaseQuickAdapter<MySubscribeEntity, BaseViewHolder> {

    public MySubscribeAdapter() {
        super(R.layout.item_my_subscribe);
    }

    /**
     * With payloads present, for example from notifyItemChanged(position, entity), the first
     * payload must be a MySubscribeEntity or the cast throws; null or empty payloads fall back to
     * a full bind.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.size() <= 0)
            super.onBindViewHolder(holder, position, payloads);
        else {
            MySubscribeEntity subscribeEntity = (MySubscribeEntity) payloads.get(0);
            // is_follow of 1 shows the subscribed text and style; any other value shows the
            // subscribe style.
            if (subscribeEntity.getIs_follow() == 1) {
                holder.setText(R.id.txt_subscribe, "已订阅");
                holder.setBackgroundResource(R.id.txt_subscribe, R.drawable.shape_out_frame_a);
                holder.setTextColorRes(R.id.txt_subscribe, R.color.out_frame);
            } else {
                holder.setText(R.id.txt_subscribe, "订阅");
                holder.setBackgroundResource(R.id.txt_subscribe, R.drawable.shape_out_frame_b);
                holder.setTextColorRes(R.id.txt_subscribe, R.color.primary);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MySubscribeEntity item) {
        // Same styling as the payload branch, so both paths must be changed together.
        if (item.getIs_follow() == 1) {
            holder.setText(R.id.txt_subscribe, "已订阅");
            holder.setBackgroundResource(R.id.txt_subscribe, R.drawable.shape_out_frame_a);
            holder.setTextColorRes(R.id.txt_subscribe, R.color.out_frame);
        } else {
            holder.setText(R.id.txt_subscribe, "订阅");
            holder.setBackgroundResource(R.id.txt_subscribe, R.drawable.shape_out_frame_b);
            holder.setTextColorRes(R.id.txt_subscribe, R.color.primary);
        }

        holder.setText(R.id.txt_name, item.getDepartment());

        ImageView imgSdh = holder.getView(R.id.img_sdh);
        // The avatar gets a circular crop with a 1.0F border in light gray, and
        // placeholder_account is shown if loading fails.
        Glide.with(getContext())
                .load(item.getAvatar())
                .error(R.drawable.placeholder_account)
                .transform(
                        new GlideCircleBorderTransform(
                                1.0F, Color.parseColor("#f6f6f8")))
                .into(imgSdh);


        // View.setForeground is available only from API 23 (M). Rows where is_v is not 1 clear
        // the foreground, so a recycled view does not keep the badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (item.getIs_v() == 1) {
                imgSdh.setForeground(getContext().getResources().getDrawable(R.drawable.vip_small, null));
                imgSdh.setForegroundGravity(Gravity.RIGHT | Gravity.BOTTOM);
            } else {
                imgSdh.setForeground(null);
            }
        }


    }
}
