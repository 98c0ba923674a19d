/*
 * Binds coupon write-off records into rows showing coupon title, id and amount, the account, the
 * formatted time, and the consumer's nickname and phone.
 */
package com.belbevik.component_users.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.WriteOffRecordEntity;

public class WriteOffRecordAdapter extends BaseQuickAdapter<WriteOffRecordEntity.RecordInfo, BaseViewHolder> {
    public WriteOffRecordAdapter() {
        super(R.layout.item_write_off_record2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WriteOffRecordEntity.RecordInfo recordInfo) {
        baseViewHolder.setText(R.id.txt_title, recordInfo.getCoupon().getTitle());
        // Appending "" turns the int id into a String, so the text overload is used and the id is
        // not taken as a string resource id.
        baseViewHolder.setText(R.id.txt_ticket_id, recordInfo.getCoupon().getId() + "");
        baseViewHolder.setText(R.id.txt_account, recordInfo.getUsemembername());
        // createAt is taken as seconds and multiplied by 1000L in long arithmetic, e.g. 1600000000
        // becomes 1600000000000 ms, then formatted in the device's default time zone.
        baseViewHolder.setText(
                R.id.txt_time,
                TimeUtils.millis2String(
                        recordInfo.getCreateAt() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        baseViewHolder.setText(R.id.txt_consumer, recordInfo.getMemberInfo().getNickname());
        baseViewHolder.setText(R.id.txt_consumer_phone, recordInfo.getMemberInfo().getPhone());
        // Example: an amount of 20 is shown as "￥20元".
        baseViewHolder.setText(R.id.txt_money, "￥" + recordInfo.getCoupon().getAmount() + "元");
    }
}
