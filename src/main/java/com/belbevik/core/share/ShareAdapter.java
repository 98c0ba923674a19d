/*
 * Binds share entries to cells that each show an icon and a name. Every cell is two ninths of a
 * width stored in MMKV under "width", or of the screen width when nothing is stored.
 */
package com.belbevik.core.share;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.entity.ShareEntity;
import com.tencent.mmkv.MMKV;

public class ShareAdapter extends BaseQuickAdapter<ShareEntity, BaseViewHolder> {

    private int width;

    public ShareAdapter() {
        super(R.layout.item_share);
        this.width = MMKV.defaultMMKV().decodeInt("width", ScreenUtils.getScreenWidth());
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareEntity item) {
        ConstraintLayout container = helper.getView(R.id.layout_container);
        // A width of 1080 gives cells 240 wide, so four and a half fit across.
        container.setLayoutParams(new ViewGroup.LayoutParams(width * 2 / 9, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ImageView) helper.getView(R.id.img_share)).setImageResource(item.getIcon());
        helper.setText(R.id.txt_share, item.getName());
    }
}
