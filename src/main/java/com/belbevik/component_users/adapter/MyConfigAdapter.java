/*
 * Binds the Me tab's rows and picks one of seven layouts for each row from the row's type string.
 * The delegate maps each UserConfigEntity's type to its index in TYPES. That index is the view
 * type that the constructor registers with a layout. convert then fills the header, menu-entry and
 * list rows from the entity, and fills the header also from the user that BaseApp holds.
 */
package com.belbevik.component_users.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.MineItemType;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;

import java.util.List;

/**
 * The Me tab's rows, one layout per row type: login header, quick entries, banner, menu entry,
 * divider, invite code and the third-party list.
 */
public class MyConfigAdapter extends BaseDelegateMultiAdapter<UserConfigEntity, BaseViewHolder> {
    /**
     * A type's index in this array is its view type, so this order must match the addItemType
     * calls below. For example, BANNER sits at index 2 and gets item_me_banner.
     */
    private static final String[] TYPES = {MineItemType.LOGIN_HEADER, MineItemType.QUICK, MineItemType.BANNER,
            MineItemType.CONFIG, MineItemType.DIVIDER, MineItemType.INVITE, MineItemType.LIST};

    public MyConfigAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<UserConfigEntity>() {
            @Override
            public int getItemType(List<? extends UserConfigEntity> data, int position) {
                String type = data.get(position).getType();
                // Linear search over the seven types. A type that matches none, including an empty
                // one, falls back to 3, so an unknown row is drawn as a menu entry.
                for (int t = 0; t < TYPES.length; t++) {
                    if (TYPES[t].equals(type)) return t;
                }
                return 3;
            }
        });
        getMultiTypeDelegate().addItemType(0, R.layout.item_me_login_header);
        getMultiTypeDelegate().addItemType(1, R.layout.item_me_quick_in);
        getMultiTypeDelegate().addItemType(2, R.layout.item_me_banner);
        getMultiTypeDelegate().addItemType(3, R.layout.item_me_config);
        getMultiTypeDelegate().addItemType(4, R.layout.item_me_gray_devider);
        getMultiTypeDelegate().addItemType(5, R.layout.item_me_invite_friend);
        getMultiTypeDelegate().addItemType(6, R.layout.item_me_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserConfigEntity item) {
        // Only view types 0, 3 and 6 are filled here; rows of the other types keep their layout as
        // inflated.
        switch (holder.getItemViewType()) {
            case 0:
                // The header reads the user from BaseApp rather than from the item, so it shows
                // whoever is signed in when the row is bound.
                UserEntity user = BaseApp.getInstance().getUserEntity();
                ImageView imgHeader = holder.getView(R.id.img_header);
                if (user != null) {
                    // The avatar is cropped to a circle, and a failed load shows the default
                    // avatar drawable.
                    Glide.with(getContext()).load(user.getAvatar()).error(R.drawable.avatar).transform(new CircleCrop()).into(imgHeader);
                    holder.setText(R.id.txt_user_profile, TextUtils.isEmpty(user.getSignature()) ? "一句话介绍下自己" : user.getSignature());
                } else {
                    imgHeader.setImageResource(R.drawable.avatar);
                    holder.setText(R.id.txt_user_profile, "一键登录 领取好礼");
                }
                holder.setText(R.id.txt_username, item.getTitle());
                // The sign-in area is hidden when no user is signed in.
                holder.setGone(R.id.layout_sign, user == null);
                break;
            case 3:
                // A menu entry whose icon fails to load shows the settings drawable instead.
                Glide.with(getContext()).load(item.getIcon()).error(R.drawable.shezhi).into((ImageView) holder.getView(R.id.img_left));
                holder.setText(R.id.txt_config_name, item.getTitle());
                break;
            case 6:
                holder.setText(R.id.txt_title, item.getTitle());
                break;
        }
    }
}
