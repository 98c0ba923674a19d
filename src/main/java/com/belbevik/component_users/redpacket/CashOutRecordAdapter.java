/*
 * Fills one withdrawal record row. The status decides the title, what the date line shows and the
 * text colours, and the amount is always shown with a leading minus sign.
 */
package com.belbevik.component_users.redpacket;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.core.util.NumberUtil;

public class CashOutRecordAdapter extends BaseQuickAdapter<RedPacketCashOutEntity, BaseViewHolder> {

    public CashOutRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketCashOutEntity item) {
        RedPacketStatus status = RedPacketStatus.fromValue(item.getStatus());
        helper.setText(R.id.txt_title, status.getTitle());
        switch (status) {
            case WAIT_EXAMINE:
            case PASS:
                // create_at is in seconds and is scaled to milliseconds for formatting, e.g. 1500
                // seconds becomes 1500000.
                helper.setText(R.id.txt_date, TimeUtils.millis2String(item.getCreate_at() * 1000L));
                helper.setTextColorRes(R.id.txt_date, R.color.black);
                helper.setTextColorRes(R.id.txt_money, R.color.red_money);
                break;
            case FAIL:
                // Failed records show the rejection reason in place of the date.
                helper.setText(R.id.txt_date, item.getReason());
                helper.setTextColorRes(R.id.txt_date, R.color.red_hint);
                helper.setTextColorRes(R.id.txt_money, R.color.primary);
                break;
        }
        helper.setText(R.id.txt_money, "-" + NumberUtil.formatRedPacketMoney(item.getAmount()));
    }

}
