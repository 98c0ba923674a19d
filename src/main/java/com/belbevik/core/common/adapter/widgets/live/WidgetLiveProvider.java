/*
 * Binds a WidgetLiveBean into a list row that holds an inline video player, a poster, a title, a
 * play button and a volume toggle. getLayoutId also builds the shared scale animation that the
 * volume toggle plays, so it has to run before any toggle is tapped. initWidget sets the title and
 * poster, and routes title and player clicks through jumpTo. Autoplay items start playing at once;
 * other items show the poster and play button instead. Player state callbacks then swap which of
 * the poster, play button and volume icon is visible. jumpTo mutes playback before opening the
 * item's target.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;

public class WidgetLiveProvider extends BaseWidgetProvider<WidgetLiveBean> {
    /**
     * This animation is assigned only in getLayoutId and is shared by every row this provider
     * binds.
     */
    ScaleAnimation scaleAnimation;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_CHUANGQI_LIVE;
    }

    @Override
    public int getLayoutId() {
        // Grows the view from 1x to 1.1x around its centre over 150 ms; for example, a 40 px icon
        // reaches 44 px.
        scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        return R.layout.core_layout_widget_live;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, WidgetLiveBean item) {
        Log.e("qwh", "WidgetLiveProvider===" + GsonUtils.toJson(item));
        // Uses the short title and falls back to the full title when the short one is null or
        // empty.
        helper.setText(R.id.txt_title, TextUtils.isEmpty(item.getShort_title()) ? item.getTitle() : item.getShort_title());
        HomeVideoListPlayerView player = helper.getView(R.id.sd_player);
        ImageView voiceImg = helper.getView(R.id.video_volume);
        ImageView playerBgImg = helper.getView(R.id.sd_player_bg);
        Glide.with(getContext()).load(item.getPoster()).transform(new GlideRoundTransform(3)).into(playerBgImg);
        // The title and a player tap both go through jumpTo, so either one mutes the player and
        // navigates under the same double-click guard.
        helper.getView(R.id.txt_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(voiceImg,player,item);
            }
        });

        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                jumpTo(voiceImg,player,item);
            }
        });

        // Every bind starts muted, which matches the mute icon set further down.
        player.setMute(true);
        if (item.isAutoplay()) {
            // Stores the autoplay flag on the player view under R.id.tag_auto, true here and false
            // in the other branch.
            player.setTag(R.id.tag_auto,true);
            //设置播放参数
            final SuperPlayerModel model = new SuperPlayerModel();
            model.url = item.getVideo();
            // The model does not autoplay, so playback is started by the explicit startPlay call
            // right after playWithModel.
            model.isAutoPlay = false;
            player.playWithModel(model);
            player.startPlay();
            // The poster is hidden at once for autoplay rather than waiting for the PLAYING
            // callback.
            playerBgImg.setVisibility(View.GONE);
        }else {
            player.setTag(R.id.tag_auto,false);
            playerBgImg.setVisibility(View.VISIBLE);
            helper.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
        }

        // The icon is reset on each bind because a recycled row may have been left unmuted.
        voiceImg.setBackgroundResource(R.drawable.live_video_mute);
        voiceImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.startAnimation(scaleAnimation);
                // The toggle reads the player's own mute state rather than a local flag. This
                // keeps the icon and the sound in step after jumpTo or the play button mutes it.
                if (player.getMute()) {
                    voiceImg.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                }else {
                    voiceImg.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });

        player.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState state) {
                Log.i("-----------", "onCallBack: "+state);
                // PLAYING hides the poster and play button and shows the volume icon. END restores
                // the poster and play button and hides the volume icon. LOADING hides only the
                // play button, and any other state leaves the views as they are.
                if (state == SuperPlayerDef.PlayerState.PLAYING) {
                    helper.getView(R.id.sd_player_bg).setVisibility(View.GONE);
                    helper.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    helper.getView(R.id.video_volume).setVisibility(View.VISIBLE);
                } else if (state == SuperPlayerDef.PlayerState.END) {
                    helper.getView(R.id.sd_player_bg).setVisibility(View.VISIBLE);
                    helper.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
                    helper.getView(R.id.video_volume).setVisibility(View.GONE);
                }else if (state == SuperPlayerDef.PlayerState.LOADING) {
                    helper.getView(R.id.sd_player_play).setVisibility(View.GONE);
                }
            }
        });

        helper.getView(R.id.sd_player_play).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A manual start always begins muted with the mute icon, using a fresh model whose
                // isAutoPlay keeps its default.
                if (item != null) {
                    helper.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    voiceImg.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);

                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = item.getVideo();
                    player.playWithModel(model);
                }
            }
        });
    }

    /**
     * Returns early when the shared double-click check fires. Otherwise it mutes the player and
     * resets the icon before navigating with the item's opentype and param.
     */
    private void jumpTo(ImageView voiceImg,HomeVideoListPlayerView player,WidgetLiveBean item){
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        voiceImg.setBackgroundResource(R.drawable.live_video_mute);
        player.setMute(true);
        AtyIntent.to(item.getOpentype(), item.getParam());
    }
}
