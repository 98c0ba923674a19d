/*
 * Drives a multi-type list in which each UserMenuEntity's item type string picks an int view type,
 * and each view type is tied to its own layout in the constructor. The library inflates the
 * matching layout and then calls convert. convert fills in data only for view types 1 (login
 * header), 4 (menu row) and 6 (invite code); the other types show their layouts as inflated. The
 * header reads the current user from BaseApp each time it is bound, so it shows a change in login
 * state only when that row is bound again.
 */
package com.belbevik.component_users.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.UserMenuEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;

import java.util.List;

public class MyMenuConfigAdapter extends BaseDelegateMultiAdapter<UserMenuEntity, BaseViewHolder> {

    public MyMenuConfigAdapter() {
        // Maps the type string to a view type; any string not listed, the header's included, falls
        // to default and gets 1. The string must not be null, because a switch on a null String
        // throws NullPointerException.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<UserMenuEntity>() {
            @Override
            public int getItemType(List<? extends UserMenuEntity> data, int position) {
                String type = data.get(position).getItemType();
                switch (type) {
                    default:
                        return 1;
                    case "quick":
                        return 2;
                    case "banner":
                        return 3;
                    case "config":
                        return 4;
                    case "divider":
                        return 5;
                    case "invite":
                        return 6;
                    case "list":
                        return 7;
                }
            }
        });

        // These ints must match the values returned by getItemType above; a returned type with no
        // registered layout cannot be inflated.
        getMultiTypeDelegate().addItemType(1, R.layout.item_me_login_header);
        getMultiTypeDelegate().addItemType(2, R.layout.item_me_quick_in);
        getMultiTypeDelegate().addItemType(3, R.layout.item_me_banner);
        getMultiTypeDelegate().addItemType(4, R.layout.item_me_config);
        getMultiTypeDelegate().addItemType(5, R.layout.item_me_gray_devider);
        getMultiTypeDelegate().addItemType(6, R.layout.item_me_invite_friend);
        getMultiTypeDelegate().addItemType(7, R.layout.item_me_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMenuEntity item) {
        // The view type is recomputed from the item's position in the data list, so the branches
        // below follow the same mapping as getItemType.
        int itemType = getItemViewType(getItemPosition(item));
        switch (itemType) {
            case 1:
                // Read on every bind rather than cached, so a notify after login or logout
                // refreshes the header.
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                ImageView imgHeader = holder.getView(R.id.img_header);
                if (userEntity != null) {
                    RequestBuilder requestBuilder =
                            Glide.with(getContext())
                                    .load(userEntity.getAvatar())
                                    .error(R.drawable.avatar);
                    // CenterCrop runs before CircleCrop, so the avatar is first cropped to fill
                    // the view and then cut to a circle.
                    requestBuilder =
                            (RequestBuilder) requestBuilder.transform(new CenterCrop(), new CircleCrop());
                    requestBuilder.into(imgHeader);

                    holder.setText(R.id.txt_username, userEntity.getNickname());
                    // A null or empty signature shows a fixed prompt in its place.
                    holder.setText(
                            R.id.txt_user_profile,
                            TextUtils.isEmpty(userEntity.getSignature())
                                    ? "一句话介绍下自己"
                                    : userEntity.getSignature());
                    holder.setTextColorRes(R.id.txt_user_profile, R.color.white);
                    holder.setGone(R.id.layout_sign, false);
                } else {
                    imgHeader.setImageResource(R.drawable.avatar);
                    holder.setText(R.id.txt_username, "点击登录");
                    holder.setText(R.id.txt_user_profile, "一键登录 领取好礼");
                    holder.setTextColor(R.id.txt_user_profile, Color.parseColor("#62AEF1"));
                    holder.setGone(R.id.layout_sign, true);
                }
                break;

            case 4: // 我的菜单
                UserMenuEntity.IconBean iconBean = item.getIcon();
                // For an icon of type "font" nothing is loaded here; any other type uses the icon
                // name as the Glide source, with shezhi as the error image.
                if (!"font".equals(iconBean.getType())) {
                    RequestBuilder requestBuilder =
                            Glide.with(getContext())
                                    .load(iconBean.getName())
                                    .error(R.drawable.shezhi);
                    requestBuilder.into((ImageView)holder.getView(R.id.img_left));
                }

                holder.setText(R.id.txt_config_name, item.getLabel().getText());
                // The label color must be a string Color.parseColor accepts, such as "#RRGGBB", or
                // parseColor throws.
                holder.setTextColor(
                        R.id.txt_config_name, Color.parseColor(item.getLabel().getColor()));

                // Only the exact tail value "none" hides the right arrow; any other value, null
                // included, shows it.
                if ("none".equals(item.getTail())) {
                    holder.setGone(R.id.img_right, true);
                } else {
                    holder.setGone(R.id.img_right, false);
                }

                break;

            case 6:
                EditText txtInviteCode = holder.getView(R.id.txt_code);
                // The listener is set again on each bind. IME Done hides the keyboard and returns
                // true to consume the action; any other action returns false and is left to
                // default handling.
                txtInviteCode.setOnEditorActionListener(
                        new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(
                                    TextView textView, int actionCode, KeyEvent keyEvent) {
                                if (actionCode == EditorInfo.IME_ACTION_DONE) {
                                    KeyboardUtils.hideSoftInput(txtInviteCode);
                                    return true;
                                }
                                return false;
                            }
                        });
                break;
        }
    }
}
