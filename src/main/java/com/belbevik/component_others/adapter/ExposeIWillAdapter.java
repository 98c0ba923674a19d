package com.belbevik.component_others.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_others.R;
import com.belbevik.component_others.bean.MyLocalMedia;

/**
 * The media grid of the expose form: picked pictures or a video (with a play mark), each with a
 * delete button; the "add" tile (a resource URI) has none.
 */
public class ExposeIWillAdapter extends BaseQuickAdapter<MyLocalMedia, BaseViewHolder> {

    private final Context context;
    private final ImageDelete delete;

    public ExposeIWillAdapter(int layoutResId, Context context, ImageDelete delete) {
        super(layoutResId);
        this.context = context;
        this.delete = delete;
    }

    /**
     * The "add" tile is recognised only by its real path containing "android.resource". A null
     * path counts as a real medium.
     */
    static boolean isAdd(MyLocalMedia media) {
        return media.getRealPath() != null && media.getRealPath().contains("android.resource");
    }

    @Override
    protected void convert(BaseViewHolder holder, MyLocalMedia media) {
        // The compressed file is shown when there is one, else the original.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath();
        Glide.with(context).load(path).into((ImageView) holder.getView(R.id.iwill_item_image));
        holder.setGone(R.id.iwill_item_del, isAdd(media));
        holder.setGone(R.id.iwill_item_video, media.getMimeType() == null || !media.getMimeType().startsWith("video"));
        // The listener is set on every bind, so it always removes the medium this row holds now.
        holder.getView(R.id.iwill_item_del).setOnClickListener(v -> {
            // The form is told how many media are left: none, or eight of a full grid, bring the
            // "add" tile back.
            remove(media);
            delete.DeleteImagePosition(getData().size());
        });
    }

    /**
     * The argument is the number of items left after the removal, not a row index.
     */
    public interface ImageDelete {

        void DeleteImagePosition(int position);
    }
}
