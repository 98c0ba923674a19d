/*
 * Keeps a list of avatar urls for a strip of round 28dp images. setData replaces the list, addData
 * moves one url to the front or inserts it there, and refreshViewersCount cuts the tail down to
 * the given count. Each change redraws the whole list.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatars of a live room's viewers, the newest first, at most as many as are online
 */
public class LiveAuthViewerAdapter extends RecyclerView.Adapter<LiveAuthViewerAdapter.AvatarHolder> {

    private final Context mContext;
    private final List<String> mAvatars = new ArrayList<>();

    public LiveAuthViewerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> avatars) {
        mAvatars.clear();
        if (avatars != null) {
            mAvatars.addAll(avatars);
        }
        notifyDataSetChanged();
    }

    public void addData(String avatar) {
        // Removing the first equal entry before inserting at index 0 moves a returning viewer to
        // the front instead of listing them twice.
        mAvatars.remove(avatar);
        mAvatars.add(0, avatar);
        notifyDataSetChanged();
    }

    public void refreshViewersCount(int count) {
        // The list only shrinks: with five avatars and count 3 the last two are dropped, while a
        // negative count, or a list already no longer than count, changes nothing.
        if (count >= 0 && mAvatars.size() > count) {
            mAvatars.subList(count, mAvatars.size()).clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView avatar = new ImageView(mContext);
        int size = SizeUtils.dp2px(28);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMarginEnd(SizeUtils.dp2px(4));
        avatar.setLayoutParams(lp);
        return new AvatarHolder(avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // The placeholder shows while the image loads and again if the load fails; only the loaded
        // image is cut to a circle.
        Glide.with(mContext).load(mAvatars.get(position))
                .placeholder(R.drawable.placeholder_account)
                .error(R.drawable.placeholder_account)
                .transform(new CircleCrop())
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mAvatars.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        AvatarHolder(ImageView view) {
            super(view);
        }
    }
}
