/*
 * Shows accounts as a round icon above a name, sizing each item from the screen width so that
 * about 5.8 items fit across. The item and icon sizes are set in code on every bind, replacing the
 * sizes from the layout file.
 */
package com.belbevik.component_tv.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ShanDianHaoEntity;

public class ShanDianHaoAdapter extends BaseQuickAdapter<ShanDianHaoEntity.Infos, BaseViewHolder> {

    /**
     * 屏幕宽度
     */
    private int width;

    public ShanDianHaoAdapter() {
        super(R.layout.item_shandianhao);
        // Read once here in pixels and reused for every bind.
        width = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShanDianHaoEntity.Infos item) {
        ImageView imvIcon = helper.getView(R.id.img_icon);
        // For example, a 1080 px wide screen gives items 1080 / 5.8 = 186 px wide after
        // truncation, and icons 1080 / 6 = 180 px square.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
          (int) (width / 5.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        helper.itemView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(
          width / 6, width / 6);
        // Constraining both sides to the parent centers the fixed-size icon horizontally.
        iconParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        iconParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        imvIcon.setLayoutParams(iconParams);

        Glide.with(getContext())
          .load(item.getThumbnail())
          .error(R.drawable.placeholder_account)
          .placeholder(R.drawable.placeholder_account)
          .transform(new CircleCrop())
          .into(imvIcon);
        helper.setText(R.id.txt_name, item.getCatename());
    }
}
