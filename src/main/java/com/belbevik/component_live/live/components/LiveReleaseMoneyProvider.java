package com.belbevik.component_live.live.components;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.money.UserMoneyDB;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;

/**
 * Renders a red-packet entry in a multi-type list under view type 1001. Each bind fills the time,
 * project title and body, and chooses the received or unreceived background from a local record
 * for the current user. It also writes that received state back into the item, so later code can
 * read item.isReceived.
 */
public class LiveReleaseMoneyProvider extends BaseItemProvider<LiveMoneyBean> {
    @Override
    public int getLayoutId() {
        return R.layout.live_release_money_adapter;
    }

    @Override
    public void convert(BaseViewHolder holder, LiveMoneyBean item) {

        // The connecting line is hidden only on the first adapter position.
        holder.setGone(R.id.live_release_point_line,holder.getBindingAdapterPosition() == 0);
        holder.setText(R.id.live_release_money_time,item.getCreate_at());
        holder.setText(R.id.live_release_money_user_name,item.getProjectInfo().getTitle());
        holder.setText(R.id.live_release_money_content,item.getBody());
        holder.setText(R.id.live_release_money_des,"点击领取"+ item.getProjectInfo().getTitle()+"红包");
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // The entry counts as received only when a user is logged in and the local database has a
        // record for that user id and red_id, given as a string.
        if(userEntity != null && UserMoneyDB.getInstance().UserMoneyDao().ifReceived(userEntity.getId(), item.getRed_id() + "") != null){
            holder.getView(R.id.live_release_money_bg).setBackgroundResource(R.drawable.live_red_money_bg_received);
            item.setReceived(true);

        }else{
            holder.getView(R.id.live_release_money_bg).setBackgroundResource(R.drawable.live_red_money_bg);
            item.setReceived(false);
        }
    }

    @Override
    public int getItemViewType() {
        // Must stay unique among the providers registered on the same adapter, because the adapter
        // picks this provider by that number.
        return 1001;
    }
}
