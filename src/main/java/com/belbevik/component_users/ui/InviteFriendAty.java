/*
 * Shows the invite screen by placing the invite-entry fragment and the invited-friends fragment in
 * two containers of one layout.
 */
package com.belbevik.component_users.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.FriendsFragment;
import com.belbevik.component_users.InviteFriendFragment;
import com.belbevik.component_users.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * Invite friends: the invite entry above the list of users invited so far.
 */
@Route(path = "/my/friend")
public class InviteFriendAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_invite_friend;
    }

    @Override
    protected void init() {
        super.init();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("邀请好友");
        // Both replacements go in one transaction, so the two fragments are added together.
        // Replacing also clears whatever each container held before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_invite, new InviteFriendFragment())
                .replace(R.id.layout_friends, new FriendsFragment())
                .commit();
    }
}
