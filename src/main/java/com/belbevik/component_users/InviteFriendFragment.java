/*
 * Invite screen whose button opens the signed-in user's invite link on the in-app "web" route. The
 * part of the link before "share/" is replaced with ApiConstance.API_CORE, and "?inapp=0" is
 * added.
 */
package com.belbevik.component_users;

import butterknife.OnClick;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AtyIntent;

public class InviteFriendFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {

    }

    @OnClick(R2.id.bt_invite)
    void btInvite() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        if (user != null) {
            // For "x/share/y", index points at "share/", so the prefix is "x/". Swapping that
            // prefix for API_CORE keeps the "share/y" path.
            int index = user.getInvite_url().indexOf("share/");
            String urlPrefix = user.getInvite_url().substring(0,index);
            AtyIntent.to("web", user.getInvite_url().replace(urlPrefix, ApiConstance.API_CORE) + "?inapp=0");
        }
    }
}
