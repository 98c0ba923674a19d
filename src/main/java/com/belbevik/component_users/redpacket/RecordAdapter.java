/*
 * Fills each item_record row from a RedPacketEntity: the activity name, the amount with a "+"
 * prefix, and the creation time.
 */
package com.belbevik.component_users.redpacket;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.util.NumberUtil;

public class RecordAdapter extends BaseQuickAdapter<RedPacketEntity, BaseViewHolder> {
    public RecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPacketEntity item) {
        holder.setText(R.id.txt_title, item.getActivename());
        holder.setText(R.id.txt_money, "+" + NumberUtil.formatRedPacketMoney(item.getMoney()));
        // create_at is in seconds and is turned into milliseconds before formatting, e.g. 2
        // becomes 2000; the product is a long, so it does not overflow int.
        holder.setText(R.id.txt_date, TimeUtils.millis2String(item.getCreate_at() * 1000));
    }
}
