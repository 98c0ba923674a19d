/*
 * Renders broadcast entries in two layouts: entries whose type is "radio" use the radio row, and
 * every other type uses the TV card with a poster. A full bind through convert fills the title,
 * poster, short title and play state. A bind that carries a payload only recomputes the title
 * color and play-state icon from the entity passed as the first payload, so the poster is not
 * reloaded. The isFromShow flag, set by the owner before binding, lets titles wrap to two lines
 * and hides the short title on TV cards.
 */
package com.belbevik.component_tv.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_tv.R;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.util.ListUtil;

import java.util.List;

public class BroadcastListAdapter extends BaseDelegateMultiAdapter<BroadcastListEntity, BaseViewHolder> {

    /**
     * Read on every full bind, so changing it only affects rows bound afterwards.
     */
    private boolean isFromShow;

    public BroadcastListAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<BroadcastListEntity>() {
            @Override
            public int getItemType(List<? extends BroadcastListEntity> data, int position) {
                // The literal comes first, so a null type is safe and, like any other value
                // including a different letter case, falls to the TV layout.
                if ("radio".equals(data.get(position).getType())) {
                    return TVColumnType.RADIO.ordinal();
                } else {
                    return TVColumnType.TV.ordinal();
                }
            }
        });
        // View types are enum ordinals, so these must match the values returned by getItemType
        // above.
        getMultiTypeDelegate().addItemType(TVColumnType.TV.ordinal(), R.layout.item_tv_broadcast_list)
                .addItemType(TVColumnType.RADIO.ordinal(), R.layout.item_broadcast_list);
    }

    public void setFromShow(boolean isFromShow) {
        this.isFromShow = isFromShow;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the row is bound in full through convert; with payloads only the
        // play-state parts are refreshed.
        if (ListUtil.isNullOrEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a BroadcastListEntity or the cast
            // throws.
            BroadcastListEntity model = (BroadcastListEntity) payloads.get(0);
            if (holder.getItemViewType() == TVColumnType.TV.ordinal()) {
                SuperPlayerDef.PlayerState playerState = model.getPlayerState();
                Log.i("TAG", "onBindViewHolder: " + playerState);
                // Same state mapping as in convert, so a partial refresh and a full bind leave a
                // TV card looking alike.
                if (playerState == null) {
                    holder.setGone(R.id.img_play_state, true);
                } else {
                    if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                        holder.setGone(R.id.img_play_state, false);
                        holder.setTextColorRes(R.id.txt_title, R.color.primary);
                        Glide.with(getContext())
                                .load(R.drawable.ic_play_state)
                                .into((ImageView) holder.getView(R.id.img_play_state));
                    } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                        // PAUSE keeps the icon's current visibility, shows the static play-state
                        // image and returns the title to the normal text color.
                        holder.setTextColorRes(R.id.txt_title, R.color.text);
                        holder.setImageResource(R.id.img_play_state, R.drawable.ic_play_state);
                    } else {
                        // Any other non-null state hides the icon.
                        holder.setTextColorRes(R.id.txt_title, R.color.text);
                        holder.setGone(R.id.img_play_state, true);
                    }
                }
            } else {
                // Radio rows have no icon; playing is shown by the title color alone.
                if (model.isPlaying()) {
                    holder.setTextColorRes(R.id.txt_title, R.color.primary);
                } else {
                    holder.setTextColorRes(R.id.txt_title, R.color.black_333);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BroadcastListEntity data) {
        holder.setText(R.id.txt_title, data.getTitle());

        TextView txt_title = holder.getView(R.id.txt_title);
        txt_title.setMaxLines(isFromShow ? 2 : 1);

        if (holder.getItemViewType() == TVColumnType.TV.ordinal()) {
            ImageView img_poster = holder.getView(R.id.img_poster);

            // The poster is center-cropped with 10 px rounded corners, and the same loading image
            // shows while fetching and when the load fails.
            Glide.with(getContext())
                    .load(data.getThumbnail())
                    .placeholder(R.drawable.img_loading_709x400)
                    .error(R.drawable.img_loading_709x400)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into(img_poster);


            // setGone with true hides the short title whenever isFromShow is set.
            holder.setGone(R.id.txt_short_title, isFromShow);
            holder.setText(R.id.txt_short_title, data.getShort_title());
            SuperPlayerDef.PlayerState playerState = data.getPlayerState();
            if (playerState == null) {
                holder.setGone(R.id.img_play_state, true);
            } else {
                if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                    holder.setGone(R.id.img_play_state, false);
                    holder.setTextColorRes(R.id.txt_title, R.color.primary);
                    Glide.with(getContext())
                            .load(R.drawable.ic_play_state)
                            .into((ImageView) holder.getView(R.id.img_play_state));
                } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                    holder.setTextColorRes(R.id.txt_title, R.color.text);
                    holder.setImageResource(R.id.img_play_state, R.drawable.ic_play_state);
                } else {
                    holder.setTextColorRes(R.id.txt_title, R.color.text);
                    holder.setGone(R.id.img_play_state, true);
                }
            }
        } else {
            // Only radio rows show a time text, taken from the entry's date.
            holder.setText(R.id.txt_time, data.getDate());
            if (data.isPlaying()) {
                holder.setTextColorRes(R.id.txt_title, R.color.primary);
            } else {
                holder.setTextColorRes(R.id.txt_title, R.color.black_333);
            }
        }
    }
}
