/*
 * Binds one reporter card inside a widget's nested list: a circular avatar with an optional VIP
 * badge, department and verify text, a reply count and an action button. Tapping the card opens
 * the item's own target through AtyIntent. Tapping the button follows the button's target, except
 * for the govask_form type, which needs a logged-in user and routes to the ask page through
 * ARouter with a PoliticsDeaprtNewBean built from the item. The first card in the list gets left
 * spacing, and every other card gets none.
 */
package com.belbevik.core.common.adapter.widgets.reporter;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.NoDoubleClickListener;

public class ReporterAdapter extends BaseWidgetChildAdapter<WidgetReporterBean, BaseViewHolder> {

    public ReporterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WidgetReporterBean item) {

        // A null entry returns early, which leaves the recycled row's previous content in place.
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.reporter_iv);

        // View.setForeground only exists from API 23 (M), so on older devices the VIP badge is
        // skipped. A non-VIP item clears any badge left by an earlier bind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && item.isVip()) {
            imageView.setForeground(getContext().getResources().getDrawable(R.drawable.icon_vip, null));
            imageView.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageView.setForeground(null);
        }
        // If the load fails, the avatar drawable is shown instead.
        Glide.with(getContext()).load(item.getIcon())
                .error(R.drawable.avatar).transform(new GlideCircleTransform())
                .into(imageView);
        helper.setText(R.id.reporter_name, item.getDepartment());
        helper.setText(R.id.reporter_describe, item.getVerify());
        // The reply count gets a fixed text suffix, so a count of 12 shows as 12 followed by that
        // suffix.
        helper.setText(R.id.reporter_count, item.getReply_num() + "条");
        helper.setText(R.id.reporter_btn, item.getBtn_text());

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.to(item.getOpentype(), item.getParam());
            }
        });

        helper.getView(R.id.reporter_btn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The branches are checked in this order. With no button data, the card's own
                // target is used. govask_form requires a logged-in user. Any other button type
                // uses the button's opentype and param.
                WidgetReporterBean.BtnBean btn = item.getBtn();
                if (btn != null) {
                    if ("govask_form".equals(btn.getOpentype())) {
                        // A null user entity counts as logged out and sends the user to the login
                        // target.
                        if (BaseApp.getInstance().getUserEntity() != null) {
                            PoliticsDeaprtNewBean bean = new PoliticsDeaprtNewBean();
                            // The id string must be numeric. Otherwise parseInt throws
                            // NumberFormatException inside the click handler.
                            bean.setId(Integer.parseInt(item.getId()));
                            bean.setAvatar(item.getIcon());
                            // In the bean, sub_title becomes verify and title becomes department,
                            // while the card text reads getVerify and getDepartment.
                            bean.setVerify(item.getSub_title());
                            bean.setDepartment(item.getTitle());
                            ARouter.getInstance()
                                    .build("/askpoliticsiwill/PoliticsIWillAty")
                                    .withString("TYPE", "jourAsk")
                                    .withString("MOLD", item.getMold())
                                    .withParcelable("BEAN", bean)
                                    .navigation();
                        } else {
                            AtyIntent.to("login");
                        }
                    } else {
                        AtyIntent.to(btn.getOpentype(), btn.getParam());
                    }
                } else {
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            }
        });

        // getItemPosition finds the item in the data list by equality, and the binding position
        // must also be 0 for left spacing. If an item later in the list equals the first one,
        // indexOf returns 0 for it too, but its binding position is not 0, so it gets no spacing.
        // Every other case resets the spacing, which clears stale left spacing from recycled
        // views.
        int position = getItemPosition(item);
        View parent = helper.getView(R.id.parent);
        if (position == 0) {
            if (helper.getBindingAdapterPosition() == 0) {
                setLeftSpace(parent);
            } else {
                setNoneSpace(parent);
            }
        } else {
            setNoneSpace(parent);
        }

    }

}
